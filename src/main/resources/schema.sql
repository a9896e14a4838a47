-- Schema des bases du collecteur (courante et archives)
create schema if not exists vtp_stats;
create schema if not exists vtp_room;

create table public.versionbase (version varchar(20) not null);
insert into public.versionbase values ('4.80');

create table public.formats (
	numtype integer primary key,
	libelle varchar(50),
	long1 integer not null,
	debut integer not null default 0,
	fin integer not null default 0,
	ticspec integer not null default 0,
	ctrlpos integer, ctrllon integer, ctrlval varchar(50),
	anneepos integer not null default 0, anneelon integer not null default 0,
	comhrpos integer not null default 0, comhrlon integer not null default 0,
	commnpos integer not null default 0, commnlon integer not null default 0,
	complpos integer not null default 0, compllon integer not null default 0,
	compobtpos integer not null default 0, compobtlon integer not null default 0,
	comppapppos integer not null default 0, comppapplon integer not null default 0,
	compposdempos integer not null default 0, compposdemlon integer not null default 0,
	comscpos integer not null default 0, comsclon integer not null default 0,
	durheurepos integer not null default 0, durheurelon integer not null default 0,
	durminpos integer not null default 0, durminlon integer not null default 0,
	dursecpos integer not null default 0, durseclon integer not null default 0,
	elignpos integer not null default 0, elignlon integer not null default 0,
	garhrpos integer not null default 0, garhrlon integer not null default 0,
	garmnpos integer not null default 0, garmnlon integer not null default 0,
	garscpos integer not null default 0, garsclon integer not null default 0,
	heurepos integer not null default 0, heurelon integer not null default 0,
	jocker1pos integer not null default 0, jocker1lon integer not null default 0,
	jocker2pos integer not null default 0, jocker2lon integer not null default 0,
	jocker3pos integer not null default 0, jocker3lon integer not null default 0,
	jocker4pos integer not null default 0, jocker4lon integer not null default 0,
	jocker5pos integer not null default 0, jocker5lon integer not null default 0,
	jocker6pos integer not null default 0, jocker6lon integer not null default 0,
	jocker7pos integer not null default 0, jocker7lon integer not null default 0,
	jocker8pos integer not null default 0, jocker8lon integer not null default 0,
	jourpos integer not null default 0, jourlon integer not null default 0,
	liberpos integer not null default 0, liberlon integer not null default 0,
	lignpos integer not null default 0, lignlon integer not null default 0,
	minutepos integer not null default 0, minutelon integer not null default 0,
	modepos integer not null default 0, modelon integer not null default 0,
	moispos integer not null default 0, moislon integer not null default 0,
	nentrantpos integer not null default 0, nentrantlon integer not null default 0,
	numpos integer not null default 0, numlon integer not null default 0,
	papppos integer not null default 0, papplon integer not null default 0,
	phasepos integer not null default 0, phaselon integer not null default 0,
	pobtpos integer not null default 0, pobtlon integer not null default 0,
	posdempos integer not null default 0, posdemlon integer not null default 0,
	postepos integer not null default 0, postelon integer not null default 0,
	secondepos integer not null default 0, secondelon integer not null default 0,
	sitepos integer not null default 0, sitelon integer not null default 0,
	siteespos integer not null default 0, siteeslon integer not null default 0,
	sonhrpos integer not null default 0, sonhrlon integer not null default 0,
	sonmnpos integer not null default 0, sonmnlon integer not null default 0,
	sonscpos integer not null default 0, sonsclon integer not null default 0,
	taxepos integer not null default 0, taxelon integer not null default 0,
	transit1pos integer not null default 0, transit1lon integer not null default 0,
	transit2pos integer not null default 0, transit2lon integer not null default 0,
	transit3pos integer not null default 0, transit3lon integer not null default 0,
	transit4pos integer not null default 0, transit4lon integer not null default 0,
	transit5pos integer not null default 0, transit5lon integer not null default 0,
	typeapppos integer not null default 0, typeapplon integer not null default 0,
	typedempos integer not null default 0, typedemlon integer not null default 0
);

create table public.sourceacq (
	sourceacq integer primary key,
	libelle varchar(50),
	formatticket integer references public.formats,
	codeaffaire integer not null default 0,
	coefprive double precision not null default 0,
	prefixepabx integer not null default 0
);

create table public.pargen (
	compteur integer primary key,
	couttaxe double precision not null default 0,
	durzero integer not null default 0,
	taxezero integer not null default 0,
	modetaxe integer not null default 0,
	optionphreaking boolean not null default false,
	datedebrecalcul timestamp,
	datefinrecalcul timestamp,
	emailproductname varchar(50)
);

create table public.feries (compteur serial primary key, libelle varchar(50), date2 timestamp, exceptionnelle integer not null default 0);

create table public.codeaffaire (compteur serial primary key, sourceacq integer, pcode varchar(20), lpabx integer not null default 0, lcode integer not null default 0);

create table public.parscript (compteur serial primary key, formatticket integer, sourceacq integer, position integer not null, longueur integer not null, valeur varchar(50), action integer not null);

create table public.listeop (operateur integer primary key, libelle varchar(50), actif integer not null default 1, simulation integer not null default 0);

create table public.parsite (compteur serial primary key, sourceacq integer references public.sourceacq, numsite varchar(10));

create table public.parop (
	operateur integer not null references public.listeop,
	sourceacqsite integer not null,
	lgop integer not null default 0,
	mode1 integer not null default 0,
	parinter varchar(10),
	faisceau integer not null default 0,
	direction integer not null default 0,
	primary key (operateur, sourceacqsite)
);

create table public.plage (
	compteur serial primary key,
	jour varchar(1) not null,
	plage integer not null,
	typetarif integer not null default 0,
	typetarif1 varchar(1), typetarif2 varchar(1), typetarif3 varchar(1),
	zonedeb1enseconde integer not null default 0, zonefin1enseconde integer not null default 0,
	zonedeb2enseconde integer not null default 0, zonefin2enseconde integer not null default 0,
	zonedeb3enseconde integer not null default 0, zonefin3enseconde integer not null default 0
);

create table public.tarif (
	compteur serial primary key,
	libelle varchar(50),
	operateur integer,
	zonet varchar(10),
	idplage integer references public.plage,
	credit integer not null default 0,
	creditprix double precision not null default 0,
	dureemin integer not null default 0,
	forfait double precision not null default 0,
	modet integer not null default 0,
	palier integer not null default 0,
	remisen double precision not null default 0,
	remiser double precision not null default 0,
	tarifn double precision not null default 0,
	tarifr double precision not null default 0
);

create table public.margcourt (compteur serial primary key, numero varchar(10), operateur integer, typetarif integer);
create table public.margnat (compteur serial primary key, numero varchar(10), sourceacqsite integer, operateur integer, typetarif integer);
create table public.margint (compteur serial primary key, numero varchar(13), sourceacqsite integer, operateur integer, typetarif integer, pays varchar(50), codeiso integer not null default 0, remisen double precision not null default 0, remiser double precision not null default 0);
create table public.margspec (compteur serial primary key, numero varchar(10), operateur integer references public.listeop, tarif integer references public.tarif);
create table public.tarifdefaut (compteur serial primary key, operateur integer references public.listeop, sourceacqsite integer not null default 0, internat integer references public.tarif, nat integer references public.tarif);
create table public.remiseduree (compteur serial primary key, operateur integer, duree integer not null, remise integer not null);
create table public.faisceau (compteur serial primary key, sourceacqsite integer, ligne varchar(20), operateur integer, remise integer not null default 0);
create table public.direction (compteur serial primary key, sourceacqsite integer, numero varchar(26), operateur integer, remise integer not null default 0);
create table public.motpasse (compteur serial primary key, login varchar(50), idniv1 varchar(20));
create table public.paremail (compteur serial primary key, administrateur1 varchar(100), administrateur2 varchar(100), administrateur3 varchar(100));

create table vtp_stats.general (
	compteur integer primary key,
	produit varchar(50),
	repinstall varchar(255),
	datefin timestamp,
	fifomois integer not null default 0,
	nbticket integer not null default 0,
	filtreentrant integer not null default 0,
	filtrelocal integer not null default 0,
	optionroom boolean not null default false,
	optionphreaking boolean not null default false,
	bloque boolean not null default false,
	numdisque varchar(100)
);
-- Licence livree sans machine : elle est delivree pour une machine par l'editeur
insert into vtp_stats.general (compteur, produit, repinstall, nbticket) values (1, 'Collecteur', '/opt/collecteur', 100000);

create table vtp_stats.journal (compteur serial primary key, date1 timestamp, information text, messageid varchar(100), niveau integer not null default 1);

create table vtp_stats.ticket (
	compteur serial primary key,
	date1 timestamp,
	heure timestamp,
	sourceacqtic integer,
	idcle integer,
	es integer,
	operateur integer,
	plage integer,
	privee integer,
	codeiso integer,
	conversation integer,
	sonnerie integer,
	garde integer,
	taxes integer,
	cout double precision,
	cout0 double precision, cout1 double precision, cout2 double precision, cout3 double precision,
	cout4 double precision, cout5 double precision, cout6 double precision,
	postetic varchar(26),
	ligne varchar(20),
	ncomp varchar(26),
	joker1 varchar(30),
	joker2 varchar(30),
	joker3 varchar(30),
	joker4 varchar(30),
	joker5 varchar(30),
	joker6 varchar(30),
	joker7 varchar(30),
	joker8 varchar(30),
	pobtenu varchar(26),
	typeappel varchar(10),
	typedemande varchar(10),
	modeappel varchar(10),
	numsite varchar(10),
	codeaffaire varchar(20),
	liberation varchar(10),
	phase varchar(10),
	numsitees varchar(10),
	trafic varchar(10),
	pappele varchar(26),
	destination varchar(50),
	transit1 varchar(30),
	transit2 varchar(30),
	transit3 varchar(30),
	transit4 varchar(30),
	transit5 varchar(30)
);
create index ticket_date1 on vtp_stats.ticket (date1);

create table vtp_stats.ticketbrut (compteur serial primary key, date1 timestamp, formatticket integer, operateur integer, sourceacqtic integer, idticket integer, ticketbrut text);
create index ticketbrut_date1 on vtp_stats.ticketbrut (date1);

create table vtp_stats.abonnes (idcle serial primary key, sourceacq integer, poste varchar(26), nom varchar(50), gsm varchar(26), idniv1 varchar(20), filtrees integer);
create table vtp_stats.niveau1 (idniv1 varchar(20) primary key, libelle varchar(50), sourceacq integer, phreakingtype integer not null default 0, seuiljour double precision, seuilnuit double precision, seuilferie double precision, heuredebjour varchar(5), heurefinjour varchar(5));
create table vtp_stats.phreaking (compteur serial primary key, date1 timestamp, idcle integer, poste varchar(26), sourceacq integer);
create table vtp_stats.editiontb (compteur serial primary key, editiondate timestamp, etat integer not null default 0, idmotpasse integer not null default 0, libelle varchar(100), typetableau integer not null default 0, idateliertb integer not null default 0, mode boolean not null default false, publictb integer not null default 0, fichier varchar(255));
create table vtp_stats.globaltic (compteur serial primary key, date1 timestamp, sourceacq integer, nbappels bigint not null default 0, duree bigint not null default 0, cout double precision not null default 0);
create table vtp_stats.jonction (compteur serial primary key, sourceacq integer, reference varchar(30), date1 timestamp, ticketbrut text);

create table vtp_room.etablissement (compteur serial primary key, etablissement varchar(100), idniv1 varchar(20), facture integer not null default 1, frontoffice varchar(100));
create table vtp_room.abonnesroom (compteur serial primary key, nom varchar(100), groupe varchar(50), reveilhorsgrp integer not null default 0, acompte double precision not null default 0, credit double precision not null default 0, iddossier integer, idetablissement integer);
create table vtp_room.chambre (compteur serial primary key, chambre varchar(20), poste varchar(26), idetablissement integer, idabonnes integer);
create table vtp_room.sda (compteur serial primary key, numero varchar(26), idetablissement integer, partage integer not null default 0, idchambre integer);
create table vtp_room.majoration (compteur serial primary key, idetablissement integer, typejour integer not null, heuredeb varchar(5), heurefin varchar(5), taux double precision not null default 0, montant double precision not null default 0);
create table vtp_room.etatsae (compteur serial primary key, idchambre integer, etat varchar(26), date1 timestamp);
create table vtp_room.ticketroom (compteur serial primary key, date1 timestamp, idchambre integer, poste varchar(26), ncomp varchar(26), conversation integer, cout double precision not null default 0, prixvente double precision not null default 0);
create table vtp_room.parsae (compteur serial primary key, sourceacq integer, longueurroomstatus integer not null default 0);
create table vtp_room.autocommande (compteur serial primary key, idparsae integer, commande varchar(10), chambre varchar(20), idchambre integer, poste varchar(26), sourceacq integer, etatcommande integer not null default 0, priorite integer not null default 0);
create table vtp_room.famille (compteur serial primary key, libelle varchar(50), idetablissement integer);
create table vtp_room.coutfixe (compteur serial primary key, libelle varchar(50), idfamille integer, montant double precision not null default 0);
create table vtp_room.parcoutfixe (compteur serial primary key, libelle varchar(50), idetablissement integer);
create table vtp_room.reservation (compteur serial primary key, nom varchar(100), idetablissement integer);
create table vtp_room.facture (compteur serial primary key, numero integer, idetablissement integer);
create table vtp_room.devises (compteur serial primary key, libelle varchar(50), taux double precision not null default 1);
create table vtp_room.editionfacture (compteur serial primary key, idabonnes integer, nom varchar(100), groupe varchar(50), idetablissement integer, facture integer);
create table vtp_room.caisse (compteur serial primary key, date1 timestamp, nom varchar(100), montant double precision, mode1 integer, typeaction integer, idetablissement integer, facture integer, ordre integer not null default 0, idcoutfixe integer, idabonne integer);
