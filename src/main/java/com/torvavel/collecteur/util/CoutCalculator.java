/*
 * Computes the cost of one call ticket and writes it, with destination, band id and country code,
 * back onto the Ticket held by the instance. computeCost first scales the given discount by a
 * duration-based discount and strips the operator prefix from the dialled number. When parop mode1
 * is 0 it finds a tariff by prefix lookups (margspec, margcourt, margint for the international
 * prefix, margnat otherwise, then the per-operator default) and prices the call by time band. Any
 * other mode1 value bills taxes times pargen couttaxe. findTarif stores match flags and the
 * margint hit in fields that findPlage and calculerCout read afterwards, so the lookup must run
 * before the pricing in the same call. A configured numbering-plan regex can finally force the
 * cost to 0.
 */
package com.torvavel.collecteur.util;

import com.torvavel.collecteur.JournalCollecteur;
import com.torvavel.collecteur.LecteurData;
import com.torvavel.vtp.metier.Feries;
import com.torvavel.vtp.metier.MargcourtLight;
import com.torvavel.vtp.metier.MargintLight;
import com.torvavel.vtp.metier.MargnatLight;
import com.torvavel.vtp.metier.Margspec;
import com.torvavel.vtp.metier.Pargen;
import com.torvavel.vtp.metier.Parop;
import com.torvavel.vtp.metier.ParopPK;
import com.torvavel.vtp.metier.Plage;
import com.torvavel.vtp.metier.Remiseduree;
import com.torvavel.vtp.metier.Sourceacq;
import com.torvavel.vtp.metier.Tarif;
import com.torvavel.vtp.metier.Tarifdefaut;
import com.torvavel.vtp.metier.service.IMargcourtService;
import com.torvavel.vtp.metier.service.IMargintService;
import com.torvavel.vtp.metier.service.IMargnatService;
import com.torvavel.vtp.metier.service.IPlageService;
import com.torvavel.vtp.metier.service.ITarifService;
import com.torvavel.vtp.metier.service.impl.RefcodeisoService;
import com.torvavel.vtp.metier.stats.Ticket;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 * Classe collecteur : classe de calcul du cout du ticket
 *   
 * Fonctions publiques:
 * 
 *  - computeCost(s, parop, remise, margspec, numeroSansPOP, joursFeries, pargen, remiseDureeParOperateur)
 *     Calcul le cout du ticket 
 *  
 * </pre> 
 */
public class CoutCalculator{
	
	private ITarifService tarifService; 
	private IMargcourtService margcourtService;
	private IPlageService plageService;
	private IMargintService margintService;
	private IMargnatService margnatService;
	private MargcourtLight margcourtLight = null;
	private MargnatLight margnatLight = null;
	/**
	 * Assigned only in the international branch of findTarif and read by calculerCout for the
	 * extra margint discounts; it keeps its value across calls until that branch assigns it again.
	 */
	private MargintLight margintLight = null;
	private Ticket ticket ;
	/**
	 * Keyed by operator Integer, with Tarifdefaut values, as the casts in findTarif use it;
	 * supplies the fallback site and the national or international default tariff.
	 */
	private Map tarifDefaut;
	// flag
	private boolean trouveMargcourt = false ;
	private boolean trouveMargnat = false ; 
	/**
	 * Set in the international branch and cleared only on a margnat match; findPlage uses it to
	 * pick fallback band 1 instead of band 0.
	 */
	private boolean prefixeInterne = false ;
	
	
	/**
	 * Every cost computed by this instance is written onto the ticket passed here.
	 */
	public CoutCalculator(Ticket t ,ITarifService  serviceTarif, IMargcourtService serviceMargcourt,IPlageService servicePlage,IMargintService serviceMargint, IMargnatService serviceMargnat ,Map tarifDefaut){
		this.ticket = t ;
		this.tarifService = serviceTarif ;
		this.margcourtService = serviceMargcourt ;
		this.plageService = servicePlage;
		this.margintService = serviceMargint;
		this.margnatService = serviceMargnat ;
		this.tarifDefaut = tarifDefaut;
		
	}
	
	
   /**
    * Returns nothing; the result is set with ticket.setCout. The numeroSansPOP argument is
    * recomputed from the ticket, and remise acts as a multiplying factor, not a percentage.
    */
   public void computeCost(Sourceacq s ,Parop parop, float remise ,Margspec margspec,String numeroSansPOP,List<Feries> joursFeries ,Pargen pargen , Map<Integer,List<Remiseduree>> remiseDureeParOperateur ){	
				
		if(parop != null){
			
			// remiseDuree returns (100 - percent) / 100, e.g. remise 1.0 with a 20 percent
			// duration discount becomes 0.8.
			remise  *= remiseDuree(ticket,remiseDureeParOperateur) ;
			
			// calcul du numéro sans opérateur pour permettre la recherche dans la table margcourt et margnat et margint
			if(ticket.getNcomp() != null && ticket.getNcomp().length() > parop.getLgop().intValue())
			  numeroSansPOP = ticket.getNcomp().substring(parop.getLgop().intValue());
			else
			  numeroSansPOP = "";
			
			// numeroSansPOP is the ticket number without its first lgop characters, or empty when
			// ncomp is null or not longer than lgop; e.g. lgop 2 and ncomp "4612345" give "12345".
			if(parop.getMode1() ==0){ // cout réseau
				
				if(  (ticket.getConversation() > 0)  &&  !numeroSansPOP.trim().equals("")){// duree de conversation > 0
										
					// recherche du tarif 
					Tarif tarif =  findTarif(parop,ticket,margcourtLight,margnatLight,margspec,numeroSansPOP);
				    if(tarif != null){
				    	
				    	// In the international branch findTarif may have replaced the label with
				    	// the margint country name.
				    	ticket.setDestination(tarif.getLibelle());
				    	
				    	// conversation pas plus longue que la durée minimum : gratuite
				    	if ( ticket.getConversation() <= tarif.getDureemin()) {
				    		ticket.setCout(0D);
				    	}
				    	else {
				    		// calculerCout returns the cost before the ticket-level discount and
				    		// the source coefficient are applied.
				    		double coutSansRemise = calculerCout(tarif,ticket,joursFeries);
				        
				      	  // A coefprive of 0 is written back to the Sourceacq as 1, so later
				      	  // tickets from the same source also see 1; e.g. base 2.0, remise 0.8 and
				      	  // coefprive 1 give 1.6.
				      	  if(s.getCoefprive() == 0d)
				     		 s.setCoefprive(1D);
				        
				      	  ticket.setCout(coutSansRemise * remise*s.getCoefprive());
				    	
				    	}
				    	
				    }
				    else{
				    	// No tariff found, even after the default fallback, means the ticket is
				    	// not charged.
				    	ticket.setCout(0D);
				     }
				}
				else{ // duree de conversation = 0 ou numéro vide
					ticket.setCout(0D);
                }
			}//mode1											
		    else{// pas cout reseau
		    	
		    	if(s.getCoefprive() == 0d)
		     		 s.setCoefprive(1D);
		    	
		    	// Example: taxes 3, couttaxe 0.5, coefprive 1 and remise 0.9 give 1.35.
		    	ticket.setCout(ticket.getTaxes() * pargen.getCouttaxe()*s.getCoefprive()*remise );
	        }
	
		}
		else{
			// cout non facturable
			ticket.setCout(0D);
		}
				
				// controle regex du numero
					  String planNumerotation = LecteurData.instance.getConf().getProperty("collecteur.plan.numerotation");
					  String planNumerotationRegex = LecteurData.instance.getConf().getProperty("collecteur.plan.numerotation.regex");
					    
					  // This check runs after every cost path, even when parop is null. It applies
					  // only when the property is exactly "1", the regex is not blank and ncomp is
					  // set. matches() needs the whole number to match, not a prefix.
					  if (planNumerotation!=null &&  "1".equals(planNumerotation) && 
					  (planNumerotationRegex!=null && !planNumerotationRegex.trim().isEmpty())&&
					  
							  ticket.getNcomp()!=null)
					  {
						  // passage en mode regex
					    	try{ 
					    		Pattern pat = Pattern.compile(planNumerotationRegex);
					    		Matcher mat = pat.matcher(ticket.getNcomp());
								    if (mat.matches()==false) {//on ne sait pas à quoi correspond ce numéro
				
								    	ticket.setCout(0D) ;
				                    }
						    	}catch(Exception e){
						    		// A pattern that does not compile is printed here and the cost
						    		// already computed stays unchanged.
						    		e.printStackTrace();
						    	}
		                }
	
	}

    /**
     * Standalone check that compiles a sample pattern, matches it against a sample number and
     * prints the result; it uses no instance state.
     */
    public static  void main (String args[]) {
 	
    	Pattern pat = Pattern.compile("^1[1-9]{1}\\b|^1[1-9]{2}\\b|^1[1-9]{3}\\b|^3[1-9]{3}\\b|^118[1-9]{3}\\b|^0[1-9]{1}[0-9]{8}\\b|^00[1-9]{5,40}\\b");
  
  		Matcher mat = pat.matcher("0600000000");
          System.out.println("matches ? " +mat.matches()); 
  } 
  		    	 
    
	/**
	 * Returns 1.0 for operator 99 or when the operator has no list. Otherwise each entry whose
	 * duree is at most the conversation replaces the percentage, and the loop stops at the first
	 * larger duree, so the list has to be in ascending duree order. Example: entries (60,10) and
	 * (300,20) with a 120 s call give 10, hence 0.9.
	 */
	private float remiseDuree(Ticket t, Map<Integer, List<Remiseduree>> remiseDureeParOperateur){
		
		Integer remise = 0 ;
		
		if(t.getOperateur() != 99){
			
			List<Remiseduree> l = remiseDureeParOperateur.get(t.getOperateur());
			if(l != null && l.size() > 0) {
				Iterator iterator =  l.iterator();
				while (iterator.hasNext()) {
				
					Remiseduree remiseduree = (Remiseduree)iterator.next();
					if(t.getConversation().intValue() < remiseduree.getDuree().intValue())
						break;
					else remise = remiseduree.getRemise();					  
												
				}
					  
			}
		}
		
		float dividande = 100 - remise ;
		return dividande/100 ;
	
	
	}
	

	
	/**
	 * Precedence is margspec, then a margcourt match on the full number. A number starting with
	 * the international prefix overrides that match and goes through margint. With no margcourt
	 * match the number goes through margnat. In either table, a miss on the operator site is
	 * retried on the default tariff's site, and the operator default tariff is used last. Side
	 * effects set flags, margintLight and the ticket codeiso.
	 */
	private Tarif findTarif(Parop p,Ticket t,MargcourtLight margcourt, MargnatLight margnat,Margspec margspec,String numeroSansPOP){
		
		Tarif tarif = null;
		
		// cas ou le ticket est specifique : le tarif est déjà déterminé par le margspec, pas de recherche ds margcourt , margint ou margnat
	      if(margspec != null)
			 return margspec.getTarif();
		//-----------------------------
		
		
		margcourt = findMargcourt(t.getNcomp(),p.getPk().getOperateur());
		// findMargcourt tries at most the first six characters of the full ncomp, not the stripped
		// number.
		if(margcourt != null){ 
							
    		trouveMargcourt = true ;
    		tarif = tarifService.getTarifParId(margcourt.getTypetarif()); 
        } 
		
		// numéro complet si trouvé dans margcourt, sinon numéro sans préfixe opérateur
		String numeroTemp ;
		// trouveMargcourt is a field, so a true value left from an earlier call also selects the full
		// number.
		if (trouveMargcourt) { 
			numeroTemp = t.getNcomp() ; 			
		}
		else{ 
			numeroTemp = numeroSansPOP ;
		}
			
		//-----------------------------
		if(p.getParinter() != null && !p.getParinter().trim().equals("") && numeroTemp.startsWith(p.getParinter())){
			prefixeInterne = true;
			trouveMargcourt = false;
			trouveMargnat = false ; 
			ParopPK pKey = p.getPk() ;
			// When this operator/site has no margint rows at all, the lookup moves straight to the
			// default tariff's site. Without a default tariff the method returns tarif as it
			// stands, which is null or the margcourt tariff.
			long nbrMargint = margintService.getNombreMargintParOpSite(p.getPk()) ;
			if(nbrMargint == 0){
				Integer operateur = pKey.getOperateur() ;
				Tarifdefaut td = (Tarifdefaut)this.tarifDefaut.get(operateur) ;
				if(td == null)
					return tarif ;
				pKey = new ParopPK() ;
				pKey.setOperateur(operateur) ;
				pKey.setSourceacqsite(td.getSourceacqsite()) ;   
			}
			// The international prefix is cut from numeroSansPOP, e.g. parinter "00" and
			// "0033612345" give "33612345".
			margintLight = findMargint(numeroSansPOP.substring(p.getParinter().length(),numeroSansPOP.length()),pKey);
			if(margintLight != null){
					tarif = tarifService.getTarifParId(margintLight.getTypetarif());
					// The country name replaces the label of the Tarif returned by the service;
					// computeCost then copies it to the ticket destination.
					if(margintLight.getPays() != null)
						tarif.setLibelle(margintLight.getPays());
				}
			else{
				// Retry on the default site only when the first search used the operator's own
				// site; when nbrMargint was 0 the default site was already tried.
				if(nbrMargint != 0){
					Integer operateur = pKey.getOperateur() ;
					Tarifdefaut td = (Tarifdefaut)this.tarifDefaut.get(operateur) ;
					pKey = new ParopPK() ;
					pKey.setOperateur(operateur) ;
					if(td != null){
						pKey.setSourceacqsite(td.getSourceacqsite()) ;
						margintLight = findMargint(numeroSansPOP.substring(p.getParinter().length(),numeroSansPOP.length()),pKey);
						if(margintLight != null){
							tarif = tarifService.getTarifParId(margintLight.getTypetarif());
							if(margintLight.getPays() != null)
								tarif.setLibelle(margintLight.getPays());
						}
					}
					}
				// Last resort is the operator default international tariff. Without one an error
				// is logged and tarif is left as is.
				if(margintLight == null){ // cas pour le tarif par defaut
					Tarifdefaut td = (Tarifdefaut)this.tarifDefaut.get(p.getPk().getOperateur()) ;
					if(td != null)
						tarif = td.getInternat() ;
					else
						JournalCollecteur.enregistrer("LOG_19##" + p.getPk().getOperateur(), "ID_LAB_TARIF_DEF", JournalCollecteur.NIVEAU_ERREUR);
				}
			}
			
			// A country code already present on the ticket is kept.
			if(margintLight != null && t.getCodeiso() == 0)
				t.setCodeiso(margintLight.getCodeiso());
			
			
		}
		else{
			// When margcourt matched and the number is not international, the margcourt tariff is
			// returned and codeiso is left untouched.
			if(margcourt == null){
				ParopPK pKey = p.getPk() ;
				// Same two-site search as the international branch, on margnat with the number
				// without operator prefix, falling back to the national default tariff.
				long nbrMargnat = margnatService.getNombreMargnatParOpSite(p.getPk()) ;
				if(nbrMargnat == 0){
					Integer operateur = pKey.getOperateur() ;
					Tarifdefaut td = (Tarifdefaut)this.tarifDefaut.get(operateur) ;
					if(td == null)
						return tarif ;
					pKey = new ParopPK() ;
					pKey.setOperateur(operateur) ;
					pKey.setSourceacqsite(td.getSourceacqsite()) ;   
				}
				margnat = findMargnat(numeroSansPOP,pKey);
				if(margnat != null){
					prefixeInterne = false;
					trouveMargcourt = false;
					trouveMargnat = true ; 
					tarif = tarifService.getTarifParId(margnat.getTypetarif());
				}
				else{
					if(nbrMargnat != 0){
						Integer operateur = pKey.getOperateur() ;
						Tarifdefaut td = (Tarifdefaut)this.tarifDefaut.get(operateur) ;
						pKey = new ParopPK() ;
						pKey.setOperateur(operateur) ;
						if(td != null){
							pKey.setSourceacqsite(td.getSourceacqsite()) ;
							margnat = findMargnat(numeroSansPOP,pKey);
							if(margnat != null)
								tarif = tarifService.getTarifParId(margnat.getTypetarif());
						}
					}
					if(margnat == null){ // cas pour le tarif par defaut
						Tarifdefaut td = (Tarifdefaut)this.tarifDefaut.get(p.getPk().getOperateur()) ;
						if(td != null)
							tarif = td.getNat() ;
						else
							JournalCollecteur.enregistrer("LOG_19##" + p.getPk().getOperateur(), "ID_LAB_TARIF_DEF", JournalCollecteur.NIVEAU_ERREUR);
					}	
				}
				// Reached only when this branch did not return early; a ticket without a code gets
				// the national code.
				if(t.getCodeiso() == 0)
					t.setCodeiso(RefcodeisoService.codeIsoNational);
			}
		}
		
		return tarif;

		
	}
	
	
	
//	getter setter
	
	
	public ITarifService getTarifService() {
		return tarifService;
	}
	

	public void setTarifService(ITarifService serviceTarif) {
		this.tarifService = serviceTarif;
	}
	
	
	
	
	/**
	 * Longest-prefix search: it keeps at most six characters and drops one character per try, e.g.
	 * "0612345678" tries "061234", "06123" and so on down to "0". An empty number gives null
	 * without calling the service.
	 */
	private MargcourtLight findMargcourt(String numero, Integer idOperateur){
		MargcourtLight m ;
		String indice = "";
		
		if(numero.length() > 6)
			numero = numero.substring(0,6);
			
		
		int longueurIndice = numero.length();
		for(int i =0;i<longueurIndice;i++){
			if(numero != null){
			 indice = numero.substring(0,longueurIndice-i);
			 
			 m =  margcourtService.getMargcourtLightParNumeroOperateur(indice,idOperateur);
		     
			 if(m != null) // trouvé
				return m;
			}
		}
		
			
		return null; // pas trouvé
	}
	
  
		
	/**
	 * 
	 * 
	 * recherche la plage a partir de la couche metier (modifiée)
	 * 
	 * 
	 * 
	 * @param tarif
	 * @param t
	 * @return
	 */
	private Plage findPlage(Tarif tarif,Ticket t,List<Feries> joursFeries){
		
		// Day code "1" is a weekday, "2" Saturday and "3" Sunday. A holiday also becomes "3",
		// including one that falls on a Saturday.
		String jours = "1";
		if(isSamedi(t.getDate1())){
			jours = "2";
		}
		else
			if(isDimanche(t.getDate1())){
				jours = "3";
			}
		
		// vérification si jour férié
		if( !jours.equals("3")){	
			if(isFerie(t.getDate1(),joursFeries))
				jours = "3";
        } 	
		// fin de vérification de jour férié
		
		Plage plage ;
		
		// appel de la nouvelle méthode de service getPlageParJourEtParplage
		plage = plageService.getPlageParJourEtParplage(jours,tarif.getPlage() != null ? tarif.getPlage().getPlage() : null);
		
		// When no band exists for the tariff's plage, band 1 is used after an international lookup
		// and band 0 otherwise, for the same day code.
		if(plage == null){
			if(prefixeInterne == true)
				plage = plageService.getPlageParJourEtParplage(jours,1);
			else
				plage = plageService.getPlageParJourEtParplage(jours,0);
		}
			
		return plage ;		
		
	}
	
	
	/**
	 * 
	 * @param tarif
	 * @param t
	 * @return retourne le cout du ticket
	 */
	private double calculerCout(Tarif tarif,Ticket t,List<Feries> joursFeries){
			
		   
		    // Records the tariff's band id on the ticket, or 0 when the tariff has none.
		    if(tarif.getPlage() != null && tarif.getPlage().getPlage() != null)
		       t.setPlage(tarif.getPlage().getPlage());
	 		else
	 			t.setPlage(0);
		    if (tarif == null) {
		       return 0D;
		    }
		    // Taux Remise sur le tarif national
		    double tarifN = tarif.getTarifn() * ( 100 - tarif.getRemisen() ) / 100 ;
		    // Taux Remise sur le tarif reduit		 
		    double tarifR = tarif.getTarifr() * ( 100 - tarif.getRemiser() ) / 100 ;
		 
		    // remise de la destination internationale
		    if (margintLight!=null&& margintLight.getRemisen()!=0)
		    	tarifN = tarifN * (100 - margintLight.getRemisen()) / 100 ;
		    // The margint discounts stack on the tariff discounts; e.g. tarifn 10 with remisen 20
		    // gives 8, then margint remisen 10 gives 7.2.
		    if (margintLight!=null && margintLight.getRemiser()!=0)
		    	tarifR = tarifR * (100 - margintLight.getRemiser()) / 100 ;
		    
		    
		    // *********************cas où le palier du tarif est renseigné(calcul différent)
		    if (tarif.getPalier()!=0){
		    	//calcul particulier
		    	return calculPalier(tarif,t,tarifN,tarifR,findPlage(tarif,t,joursFeries));
		    }
		    
		    // The band's typeTarif picks the method: 0 or 1 bills a flat per-second rate, and any
		    // other value splits the call across the band's three time zones.
		    Plage plage = findPlage(tarif,t,joursFeries);
		    int modeTarif = plage.getTypeTarif();
		 
		       double coutr =0D;
		     double coutn =0D;
		        // modet 1 bills per taxe unit: the reduced rate when the start time lies in a zone
		        // typed "0", else the normal rate; e.g. 4 taxes at 0.5 give 2.0.
		        if (tarif.getModet()==1){
		        	
		        	if(isTarifGratuit(t,plage))
		        	  {if ( tarifR !=0) coutr = t.getTaxes() * tarifR;}
		        	else
		        		if (tarifN!=0) coutn = t.getTaxes() * tarifN;
		        	
		                  return coutr+coutn;
		        			
		        }	
			
		    double tTarifR=0;
		    double tTarifN=0;
		    float hrCoupe[] = new float[3];
		    
		   /* prise en compte du créditprix même si le prix est gratuit */  
		    if (( modeTarif == 0 )||( 1 == modeTarif)){
		    	// creditprix pays for the first credit seconds, and the rest is billed at the
		    	// per-minute rate divided by 60. Example: credit 60, creditprix 0.2, 180 s at 0.6
		    	// give 0.2 + 120 * 0.6 / 60 = 1.4, plus forfait.
		    	int dureeConv = t.getConversation();
		    	if(tarif.getCredit()<dureeConv){
		    		if (modeTarif == 0 ){
		    			if (tarifR !=0)	 tTarifR =tarif.getCreditprix() + ((dureeConv  - tarif.getCredit())*tarifR/60);
		    		}
		    		
		    		if ( modeTarif == 1)	     
		    			if(tarifN!=0 ) tTarifN =  tarif.getCreditprix() +  ((dureeConv  - tarif.getCredit())*tarifN/60);
		    		
		    		//calcul du forfait même si le cout  est gratuit
		    		tTarifR = tTarifR + tarif.getForfait();
		    		
		    	}else{
		    		// A call within the credit costs creditprix alone, without forfait.
		    		tTarifR = 0D;
		    		tTarifN = tarif.getCreditprix() ;
		    	}
		    	
		    	      
		    }else{
		    		// zoneDeb defaults to zone 1. heureEnSecondes drops the seconds, and hrFin is
		    		// not wrapped at midnight, so a call ending after midnight matches no zone and
		    		// counts as ending in zone 1.
		    		int zoneDeb = 1;
		    		int zoneFin = 0;
		    		
		    		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		    		String heures = sdf.format(t.getDate1());
		    		// début de conversation
		    		long hrDeb = heureEnSecondes(heures);
		    		// fin de conversation
		    		long hrFin = hrDeb + t.getConversation();
		    		
		    		// intitialisation des coupures
		    		int zonedeb3EnSeconde = plage.getZonedeb3EnSeconde();
		    		int zonedeb2EnSeconde = plage.getZonedeb2EnSeconde();
		    		int zonefin2EnSeconde = plage.getZonefin2EnSeconde();
		    		int zonefin3EnSeconde = plage.getZonefin3EnSeconde();
		    		int zonefin1EnSeconde = plage.getZonefin1EnSeconde();
		    		int zonedeb1EnSeconde = plage.getZonedeb1EnSeconde();
		    		
		    		
		    		// Zones are tested in the order 1, 2, 3 with both bounds inclusive, so the
		    		// first zone that contains the time wins.
		    		if(hrDeb >= zonedeb1EnSeconde && hrDeb <= zonefin1EnSeconde){
		    			zoneDeb = 1 ;
		    		}
		    		else{
		    			if(hrDeb >= zonedeb2EnSeconde && hrDeb <= zonefin2EnSeconde){
		    				zoneDeb = 2 ;
		    			}
		    			else{
		    				if(hrDeb >= zonedeb3EnSeconde && hrDeb <= zonefin3EnSeconde)
		    					zoneDeb = 3 ;
		    			}
		    		}
		    		
		    		if(hrFin >= zonedeb1EnSeconde && hrFin <= zonefin1EnSeconde){
		    			zoneFin = 1 ;
		    		}
		    		else{
		    			if(hrFin >= zonedeb2EnSeconde && hrFin <= zonefin2EnSeconde){
		    				zoneFin = 2 ;
		    			}
		    			else{
		    				if(hrFin >= zonedeb3EnSeconde && hrFin <= zonefin3EnSeconde)
		    					zoneFin = 3 ;
		    			}
		    		}
		    		
		    		if(zoneFin == 0) 
						 zoneFin = 1;
					
		    		// The whole billable time (conversation minus credit) goes into one slot: the
		    		// start zone when the call ends in zone 1, else the end zone. A call from 3 to
		    		// 1 therefore lands in slot 2.
		    		if(zoneDeb == zoneFin || (zoneDeb == 3 && zoneFin == 1)){// le début et la fin dans la meme zone, ou début en zone 3 et fin en zone 1
		    			if(zoneFin == 1)
		    			     hrCoupe[zoneDeb-1] = t.getConversation() - tarif.getCredit();
		    			else hrCoupe[zoneFin-1] = t.getConversation() - tarif.getCredit();
		    		}
		    		else{
		    			// The credit is taken from the start of zone 1. Example: hrDeb 28000,
		    			// credit 60, zonedeb2 28800 and 1000 s give hrFin 29000, slot 0 = 740 s
		    			// and slot 1 = 200 s.
		    			if((zoneFin == 2 && zoneDeb == 1)){
		    				if(hrDeb + tarif.getCredit() <= zonedeb2EnSeconde ){
		    					hrCoupe[0] = zonedeb2EnSeconde - (hrDeb + tarif.getCredit());
		    					hrCoupe[1] = hrFin - zonedeb2EnSeconde; // se termine dans la deuxieme tranche
		    				}
		    				else{ // le crédit couvre toute la premiere tranche
		    					hrCoupe[1] = t.getConversation() - tarif.getCredit();
		    				}
		    				
		    			}
		    			else{
		    				// Calls starting in zone 2 and ending in zone 3 or wrapping to zone 1
		    				// are split at zonedeb3. Start/end pairs not handled in this chain,
		    				// such as 3 to 2, leave every slot at 0.
		    				if((zoneFin == 3 && zoneDeb == 2) 
		    				 || (zoneFin == 1 && zoneDeb == 2) ){
		    					if(hrDeb + tarif.getCredit() <= zonedeb3EnSeconde ){
		    						hrCoupe[1] = zonedeb3EnSeconde - (hrDeb + tarif.getCredit());
		    						hrCoupe[2] = hrFin - zonedeb3EnSeconde; // se termine dans la dernière tranche
		    					}
		    					else{
		    						hrCoupe[2] = t.getConversation() - tarif.getCredit();
		    					}
		    				}
		    				else{
		    					// A call from zone 1 to zone 3 bills the full length of zone 2
		    					// between the two partial zones.
		    					if(zoneFin == 3 && zoneDeb == 1){
		    						// début en zone 1, fin en zone 3
		    						if(hrDeb + tarif.getCredit() <= zonedeb2EnSeconde ){
		    							hrCoupe[0] = zonedeb2EnSeconde - (hrDeb + tarif.getCredit());
		    							hrCoupe[1] = zonefin2EnSeconde - zonedeb2EnSeconde ;
		    							hrCoupe[2] = hrFin - zonedeb3EnSeconde; // se termine dans la dernière tranche
		    						}
		    						else{// le crédit déborde sur la deuxieme tranche
		    							hrCoupe[1] = zonefin2EnSeconde - zonedeb2EnSeconde - (tarif.getCredit() - (zonedeb2EnSeconde - hrDeb));
		    							hrCoupe[2] = hrFin - zonedeb3EnSeconde;
		    						}
		    					}
		    				}
		    			}
		    		}
		    		// Negative slots become 0 and the others become fractional minutes, e.g. 740 s
		    		// gives 12.333.
		    		for(int i = 0;i<3;i++){
		    			if(hrCoupe[i] < 0) {
		    				hrCoupe[i] = 0;	
		    			}
		    			else hrCoupe[i] = hrCoupe[i] / 60; // conversion en minutes
		    		}
		    		
		    		// Zone 2 minutes use the normal rate and zones 1 and 3 the reduced rate.
		    		// forfait goes to the normal total when zone 2 has minutes, and creditprix to
		    		// the first positive total, normal first.
		    		tTarifN = hrCoupe[1] * tarifN;
		    		tTarifR = hrCoupe[0] * tarifR + hrCoupe[2] * tarifR;
		    		if(hrCoupe[1] == 0)
		    			tTarifR = tTarifR + tarif.getForfait();
		    		else
		    			tTarifN = tTarifN + tarif.getForfait();
		    		if(tTarifN > 0)
		    			tTarifN = tTarifN + tarif.getCreditprix() ;
		    		else
		    			if(tTarifR > 0)
		    				tTarifR = tTarifR + tarif.getCreditprix() ;
		    			else
		    				tTarifN = tTarifN + tarif.getCreditprix() ;
		    }
	

	// The sum of both totals is the cost before the ticket-level discount and coefprive.
	return tTarifN + tTarifR;
	}
	
	/**
	 * 
	 * @param tarif
	 * calcul le cout de la conversation dans le cas ou un palier est associé au tarif cout palier = cout d'une minute/nombre de paliers dans une minute 
	 * @return
	 */
	private double calculPalier(Tarif tarif,Ticket t,double tarifN,double tarifR,Plage plage){ 
		double coutPalier = 0D;
		double temp = 0D;
		long nbrePalier = 0L;
     	// Only seconds beyond the credit are billed in steps. Inside a zone typed "0" the reduced
     	// rate replaces the normal one.
     	int duree = t.getConversation()-tarif.getCredit();
     	// A step costs the per-minute rate times palier/60, and the step count is rounded up.
     	// Example: rate 0.6, palier 30, 70 billable seconds give 0.3 * 3 = 0.9, plus creditprix
     	// and forfait. Within the credit only creditprix is charged.
     	if (duree >0){
     		if(isTarifGratuit(t,plage))
    			tarifN=tarifR;
    		// cout d'un palier
    		coutPalier = tarifN /(Double.parseDouble("60")/Double.parseDouble(tarif.getPalier()+""));
    		// nombre de paliers dans la tranche		
    		temp = Double.parseDouble((1*duree)+"")/Double.parseDouble((1*tarif.getPalier())+"");
    		nbrePalier = (int) temp;// recupere la partie entiere _//
    		if (nbrePalier<temp)nbrePalier=nbrePalier+1; // arrondie superieure_//
    		return tarif.getCreditprix()+tarif.getForfait()+(coutPalier*nbrePalier);		
     	}
     	else return tarif.getCreditprix();	
	}
		
	
	private boolean isSamedi(Date d){
		
		
    	// Compares the full French day name, which the FRANCE locale formats in lower case, in the
    	// default time zone.
    	SimpleDateFormat sdf = new SimpleDateFormat("EEEE",Locale.FRANCE);
		String jourSemaine = sdf.format(d);
		if(jourSemaine.equals("samedi"))	
	        return true;
		
    	return false;
	}
	
	private boolean isDimanche(Date d){
		
		
    	// Same test as isSamedi, for Sunday.
    	SimpleDateFormat sdf = new SimpleDateFormat("EEEE",Locale.FRANCE);
		String jourSemaine = sdf.format(d);
		if(jourSemaine.equals("dimanche"))	
	        return true;
		
    	return false;
	}
	
	/**
	 * An exceptionnelle entry of 1 must match day, month and year. Any other value matches the
	 * same day and month every year, e.g. 25/12. An empty list gives false.
	 */
	private boolean isFerie(Date d,List<Feries> joursFeries){
		
		SimpleDateFormat sdfComplet = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat sdfreccurent = new SimpleDateFormat("dd/MM");
		String refComplet = sdfComplet.format(d);
		String refReccurent = sdfreccurent.format(d);
		
		boolean isTrouve = false;
		Iterator iterator =  joursFeries.iterator();
		while (iterator.hasNext()) {
			
			Feries f = (Feries)iterator.next();
		  if(f.getExceptionnelle() == 1){	
				// comparaison complete
				String comp = sdfComplet.format(f.getDate2());
			    if( comp.equals(refComplet)){
			    	 isTrouve=true;	
			    	 break;
			    }
		  }
		  else{
			    // comparaison reccurente
				String comp = sdfreccurent.format(f.getDate2());
			    if( comp.equals(refReccurent)){
			    	isTrouve=true;	
			    	break;
			    }
		   }
		}
		
		
		if(isTrouve)
			return true;
		else
			return false ;
	}
	
	
	/**
	 * Longest-prefix search on up to nine characters. When LecteurData holds a number set, the
	 * service is queried only for prefixes in that set; without a set every prefix is queried.
	 */
	private MargnatLight findMargnat(String numeroSansPrefixOP,ParopPK pk){
			
		MargnatLight m = null ;
		String indice = "";
		
		if(numeroSansPrefixOP.length() > 9)
			numeroSansPrefixOP = numeroSansPrefixOP.substring(0,9);
			
		int longueurIndice = numeroSansPrefixOP.length();
		for(int i =0;i<longueurIndice;i++){
			if(numeroSansPrefixOP != null){
			 indice = numeroSansPrefixOP.substring(0,longueurIndice-i);
			 Set<String> numMargnat = LecteurData.instance.getNumeros() ;
			 if (numMargnat != null){			 
				 if(numMargnat.contains(indice))
				 	m = margnatService.getMargnatLightParNumeroEtParop(indice,pk.getSourceacqsite() , pk.getOperateur()) ;
			 }
			 else{
				 m = margnatService.getMargnatLightParNumeroEtParop(indice,pk.getSourceacqsite() , pk.getOperateur());
			 }	 
			 if(m != null) // trouvé
				return m;
			}
		}
		
			
		return null; // pas trouvé
	}
	
	
	/**
	 * Same search on up to thirteen characters, filtered by the indicatifs set when present, with
	 * the whole ParopPK passed to the service.
	 */
	private MargintLight findMargint(String numeroSansPrefixOP,ParopPK pk){
		
		MargintLight m = null ;
		String indice = "";
		
		if(numeroSansPrefixOP.length() > 13)
			numeroSansPrefixOP = numeroSansPrefixOP.substring(0,13);
			
		
		int longueurIndice = numeroSansPrefixOP.length();
		for(int i =0;i<longueurIndice;i++){
			if(numeroSansPrefixOP != null){
			 indice = numeroSansPrefixOP.substring(0,longueurIndice-i);
			 Set<String> indicatifs = LecteurData.instance.getIndicatifs();
			 if (indicatifs != null) {		 
				 if(indicatifs.contains(indice))
					  m =  margintService.getMargintLightParNumero(indice,pk );	
			 }
			 else{
				  m =  margintService.getMargintLightParNumero(indice,pk);
			 }
			 if(m != null) // trouvé
				return m;
			}
		}
		
			
		return null; // pas trouvé
	}
	
	/**
	 * True only when the start time lies in a zone whose typetarif is "0". The first zone that
	 * contains the time decides, and a time outside every zone gives false.
	 */
	private boolean isTarifGratuit(Ticket t,Plage p){
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		String heures = sdf.format(t.getDate1());
	
		int heureTicket = heureEnSecondes(heures);
	
	 
	    int zoneDeb1 = p.getZonedeb1EnSeconde();
	    int zoneFin1 = p.getZonefin1EnSeconde();
	    
	    int zoneDeb2 = p.getZonedeb2EnSeconde();
	    int zoneFin2 = p.getZonefin2EnSeconde();
	    
	    int zoneDeb3 = p.getZonedeb3EnSeconde();
	    int zoneFin3 = p.getZonefin3EnSeconde();
	    	
	    
	if((heureTicket >= zoneDeb1) && (heureTicket <= zoneFin1)){
		if("0".equals(p.getTypetarif1()))
			return true;		
	}
	else{
		if((heureTicket >= zoneDeb2) && (heureTicket <= zoneFin2)){
			if("0".equals(p.getTypetarif2()))
				return true;
		}else{
			 if((heureTicket >= zoneDeb3) && (heureTicket <= zoneFin3)){
			  if("0".equals(p.getTypetarif3()))
				return true;
			}
		}	
	}
	return false;	
	}
	
	
	
	/**
	 * Seconds since midnight from "HH:mm:ss", ignoring the seconds field, e.g. "14:30:45" gives
	 * 52200.
	 */
	private int heureEnSecondes(String heure){
		String temp[] = heure.split(":");
	    Integer h = Integer.valueOf(temp[0]);
	    Integer minutes = Integer.valueOf(temp[1]);
		
	    return (h*60*60)+(minutes*60);
	}


	public IMargcourtService getMargcourtService() {
		return margcourtService;
	}


	public void setMargcourtService(IMargcourtService serviceMargcourt) {
		this.margcourtService = serviceMargcourt;
	}


	public IPlageService getPlageService() {
		return plageService;
	}


	public void setPlageService(IPlageService servicePlage) {
		this.plageService = servicePlage;
	}


	public IMargintService getMargintService() {
		return margintService;
	}


	public void setMargintService(IMargintService serviceMargint) {
		this.margintService = serviceMargint;
	}


	/**
	 * This ticket carries the cost, destination, band and country code set by computeCost.
	 */
	public Ticket getTicket() {
		return ticket;
	}


}
