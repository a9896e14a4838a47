#!/bin/bash
# Installe PostgreSQL (paquet Debian) s'il est absent, demarre un cluster sur localhost:5499
# sous l'utilisateur postgres, (re)cree les quatre bases du collecteur et y charge le schema livre.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT=5499
DONNEES=${COLLECTEUR_PGDATA:-/var/tmp/collecteur-pgdata}
SCHEMA=$PWD/src/main/resources/schema.sql

if ! ls /usr/lib/postgresql/*/bin/initdb >/dev/null 2>&1; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
BIN=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
psql_pg() { su postgres -c "$BIN/psql -X -q -v ON_ERROR_STOP=1 -h localhost -p $PORT $*"; }

if ! su postgres -c "$BIN/pg_isready -q -h localhost -p $PORT"; then
	if [ ! -f "$DONNEES/PG_VERSION" ]; then
		mkdir -p "$DONNEES"
		chown postgres "$DONNEES"
		su postgres -c "$BIN/initdb -D $DONNEES -U postgres -A trust -E UTF8 --locale=C.UTF-8" >/dev/null
	fi
	# Aucun serveur n'ecoute : un verrou laisse par un arret brutal peut porter le PID d'un autre processus vivant
	rm -f "$DONNEES/postmaster.pid" "/tmp/.s.PGSQL.$PORT.lock"
	su postgres -c "$BIN/pg_ctl -w -D $DONNEES -o '-p $PORT -k /tmp -c listen_addresses=localhost' -l $DONNEES/postgres.log start"
fi
psql_pg "-d postgres -c \"alter user postgres password 'postgres'\""
for BASE in visual_taxe_pro visual_taxe_pro_a1 visual_taxe_pro_a2 visual_taxe_pro_a3; do
	psql_pg "-d postgres -c 'drop database if exists $BASE' -c 'create database $BASE'"
	psql_pg "-d $BASE -f $SCHEMA"
done
echo "Bases du collecteur pretes sur localhost:$PORT"
