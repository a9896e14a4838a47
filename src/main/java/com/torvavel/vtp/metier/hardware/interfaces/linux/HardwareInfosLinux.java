/*
 * Reads a disk serial number on Linux in two steps: it runs fdisk -l and takes the first device
 * path in its output, then runs hdparm -i on that device and returns the text that follows
 * SERIALNO. When controlled.When() is true, when no device is found, when no serial line appears,
 * or on any error, it returns the fixed VTPNUM string instead. A background thread echoes each
 * process's error stream to standard output. When controlled.against() is true, the command output
 * is also printed for debugging.
 */
package com.torvavel.vtp.metier.hardware.interfaces.linux;

import com.torvavel.vtp.metier.Raised.controlled;
import com.torvavel.vtp.metier.hardware.interfaces.HardwareInfos;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Classe LINUX de récupération du numéro de disque.
 * 
 */
public class HardwareInfosLinux implements HardwareInfos {

	private static final String VTPNUM = "VTPNUM";
	
	@Override
	public String getNumDisque() {
		if (controlled.When()) {
			return VTPNUM;
		}
        boolean sda = false;
        boolean hda = false;
        boolean eda = false;
        boolean c0d0 = false;
        
        String hdas[] = null;
        String sdas[] = null;
        String edas[] = null;
        String c0d0s[] = null;
		
        try {
        	String exec = "/sbin/fdisk -l";
        	Process fdisk = Runtime.getRuntime().exec(exec);
	 		// Started before waitFor so that the error stream is read while the process runs.
	 		Raised(fdisk);
	 		fdisk.waitFor();
	 		String line;  
	 		List<String>lignesCde = new ArrayList<String>();
	 		try {
	 			BufferedReader reader = new BufferedReader (new InputStreamReader(fdisk.getInputStream()));
	 			line="";
				try {
	 				boolean stop = false;
	 				int cpt = 0;
	 				while ((line = reader.readLine()) != null && !stop) {
	 					if(cpt > 2) {
	 						lignesCde.add(line);
	 					}
	 					cpt++;
					}
	 			} finally {
	 				reader.close();
	 			}
	 		} catch( IOException ioe ) {
	 			ioe.printStackTrace();
	 		}
			
	 		if (controlled.against()) {
				for (String ras : lignesCde) {
					System.out.println("[DEBUG LICENCE FDISK]\t" + ras);
				}
			}
			
			// On each line the markers are tried in the order /hd, /sd, /ed, cciss/c, and the loop
			// stops at the first line that contains one. A split gives more than one piece only
			// when its marker is present.
			for (String res : lignesCde) {
				hdas = res.split("/hd");
				sdas = res.split("/sd");
				edas = res.split("/ed");
				c0d0s = res.split("cciss/c");
				if (hdas.length > 1) {
					hda=true;
					break;
				} else if (sdas.length > 1) {
					sda=true;
					break;
				} else if (edas.length > 1) {
					eda=true;
					break;
				} else if (c0d0s.length > 1) {
					c0d0=true;
					break;
				}
			}
			
			exec="";
			// The loop breaks at its first match, so at most one flag is true and at most one of
			// these blocks sets exec.
			if (hda) {
				String premierCaractere=hdas[1].substring(0,1);
				if (hdas[0].substring(0, 1) != "/") {
					hdas = hdas[0].split("/");
					hdas[0] = "";
					for (int i=1; i<hdas.length; i++) {
						hdas[0]=hdas[0]+"/"+hdas[i];
					}
				}
				exec="/sbin/hdparm -i "+hdas[0]+"/hd"+premierCaractere+" ";
			}
			if (sda) {
				// Trace with "Disque /dev/sda": splitting on "/sd" gives ["Disque /dev", "a"], so
				// the letter is "a". Splitting "Disque /dev" on "/" gives ["Disque ", "dev"], and
				// joining the pieces after index 0 gives "/dev". The command is then "/sbin/hdparm
				// -i /dev/sda ".
				String premierCaractere=sdas[1].substring(0,1);
				if (sdas[0].substring(0, 1) != "/") {
					sdas = sdas[0].split("/");
					sdas[0] = "";
					for (int i=1; i<sdas.length; i++) {
						sdas[0]=sdas[0]+"/"+sdas[i];
					}
				}
				exec="/sbin/hdparm -i "+sdas[0]+"/sd"+premierCaractere+" ";
			}
			if (eda) {
				String premierCaractere=edas[1].substring(0,1);
				if (edas[0].substring(0, 1) != "/") {
					edas = edas[0].split("/");
					edas[0] = "";
					for (int i=1; i<edas.length; i++) {
						edas[0]=edas[0]+"/"+edas[i];
					}
				}
				exec="/sbin/hdparm -i "+edas[0]+"/ed"+premierCaractere+" ";
			}
			if (c0d0) {
				// Three characters are kept here. From "/dev/cciss/c0d0p1" this gives "0d0", the
				// prefix becomes "/dev", and the command becomes "/sbin/hdparm -i /dev/cciss/c0d0
				// ".
				String premierCaractere=c0d0s[1].substring(0,3);
				if (c0d0s[0].substring(0, 1) != "/") {
					c0d0s = c0d0s[0].split("/");
					c0d0s[0] = "";
					for (int i=1; i<c0d0s.length; i++) {
						c0d0s[0]=c0d0s[0]+"/"+c0d0s[i];
					}
				}
				exec="/sbin/hdparm -i "+c0d0s[0]+"/cciss/c"+premierCaractere+" ";
			}


			if (controlled.against()) {
				System.out.println("[DEBUG LICENCE] COMMANDE HDPARM = " + exec);
			}
			
			// An empty exec means no device line was recognised, so no second process is started.
			if ("".equals(exec)) {
				return VTPNUM;
			}
			
			Process hdparm = Runtime.getRuntime().exec(exec);
	 		Raised(hdparm);
	 		hdparm.waitFor();
	 		String line1;   
	 		try {
	 			BufferedReader reader = new BufferedReader (new InputStreamReader(hdparm.getInputStream()));
	 			line1="";
				try {
	 				while ((line1 = reader.readLine()) != null) {
	 					if (controlled.against()) {
	 						System.out.println("[DEBUG LICENCE HDPARM]\t" + line1);
	 					}
	 					// The line is upper-cased, so the serial comes back in upper case. For
	 					// example, "... SERIALNO=ABC123" splits into a last piece "=ABC123", which
	 					// is trimmed and loses its first "=" to give "ABC123".
	 					if (line1.toUpperCase().contains("SERIALNO")) {
	 						String[] s = line1.toUpperCase().split("SERIALNO");
	 						if (s.length>0) {
	 							String no = s[1].trim().replaceFirst("=", "");
	 							return no;
	 						}
	 					}
					}
	 			} finally {
	 				reader.close();
	 			}
	 		} catch( IOException ioe ) {
	 			ioe.printStackTrace();
	 			return VTPNUM;
	 		}
			
			
			
        } catch( IOException e1 ) {
			e1.printStackTrace();
			return VTPNUM;
        } catch (Throwable t1) {
			return VTPNUM;
        }
		// Reached when hdparm prints no line that contains SERIALNO.
		return VTPNUM;
	}	


	/**
	 * Prints the command that the sda branch builds from the sample line, which is "/sbin/hdparm
	 * -i /dev/sda ".
	 */
	public static void main(String[] args) {
		
		String verif= "Disque /dev/sda";
		String[] sdas=verif.split("/sd");
		
		String premierCaractere=sdas[1].substring(0,1);
		
		if (sdas[0].substring(0, 1) != "/") {
			sdas = sdas[0].split("/");
			sdas[0] = "";
			for (int i=1; i<sdas.length; i++) {
				sdas[0]=sdas[0]+"/"+sdas[i];
			}
		}
		System.out.println("/sbin/hdparm -i "+sdas[0]+"/sd"+premierCaractere+" ");
	}	

	
	/**
	 * Lit la sortie d'erreur du processus dans un thread séparé.
	 */
	private void Raised(final Process p ) {
		// The thread ends when the process closes its error stream. Each line it reads is printed
		// with the prefix "[INFO ERREUR] ".
		new Thread() {
			
			@Override
			public void run() {
				try {
					BufferedReader reader = new BufferedReader ( new InputStreamReader(p.getErrorStream()));
					String line = "";
					try {
						while( (line = reader.readLine()) != null) {
							System.out.println(new StringBuffer("[INFO ERREUR] ").append(line).toString());
						}
					} finally {
						reader.close();
					}
				} catch( IOException ioe ) {
					ioe.printStackTrace();
				}
			}
			
		}.start();
	}
}
