#!/usr/bin/env bash
# Stand-ins for the app's cloud services on 127.0.0.1: Parse Server on PostgreSQL (port 1337, Item seeded)
# and the list file www/list.json (port 8081). Installs what is missing, aapt too; logs to logs/.
set -e
cd "$(dirname "$0")"
mkdir -p logs
APP=shbfsm15 MASTER=shbfsm15-master URL=http://127.0.0.1:1337/parse LIST=http://127.0.0.1:8081/list.json
[ -f /usr/share/android-framework-res/framework-res.apk ] && [ -x /usr/bin/pg_ctlcluster ] ||
	(apt-get update && apt-get install -y postgresql aapt android-framework-res) > logs/apt.log 2>&1
[ -d node_modules/parse-server ] || npm ci > logs/npm.log 2>&1

read -r version cluster _ <<< "$(pg_lsclusters -h | head -1)"
pg_ctlcluster "$version" "$cluster" start > /dev/null 2>&1 || true
for sql in "CREATE ROLE parse LOGIN PASSWORD 'parse'" "CREATE DATABASE parse OWNER parse"; do
	runuser -u postgres -- psql -c "$sql" > /dev/null 2>&1 || true
done

up() { curl -sf -o /dev/null "$1"; }
up $URL/health || { setsid node_modules/.bin/parse-server --appId $APP --clientKey shbfsm15-client \
	--masterKey $MASTER --databaseURI postgres://parse:parse@127.0.0.1:5432/parse \
	--host 127.0.0.1 --port 1337 --mountPath /parse --serverURL $URL > logs/parse.log 2>&1 & }
up $LIST || { setsid python3 -m http.server 8081 --bind 127.0.0.1 --directory www > logs/list.log 2>&1 & }
for i in $(seq 120); do up $URL/health && up $LIST && break; sleep 1; done
up $URL/health && up $LIST

parse() { curl -s -H "X-Parse-Application-Id: $APP" -H "X-Parse-Master-Key: $MASTER" -H "Content-Type: application/json" "$@"; }
# Seeding with the master key makes the class; clients may only find and get.
parse "$URL/classes/Item?limit=1" | grep -q '"results":\[\]' &&
	while read -r item; do parse -X POST $URL/classes/Item -d "$item" > /dev/null; done <<'ITEMS'
{"number":2,"name":"Mörk lager 2.0","brewer":"Erik Lund","style":"Dunkel","group":"A","mapX":160,"mapY":80,"visible":true}
{"number":3,"name":"Vetekind","brewer":"Sara Ek","style":"Hefeweizen","group":"B","mapX":200,"mapY":80,"visible":false}
{"number":5,"name":"Bärsurt","brewer":"Nils Dahl","style":"Fruktlambik","group":"c","mapX":200,"mapY":140,"visible":true}
{"number":6,"name":"Kolsvart","brewer":"Eva Sand","style":"Imperial Stout","group":"D","mapX":240,"mapY":140,"visible":true}
{"number":7,"name":"Gästöl","brewer":"Per Alm","style":"Pale Ale","mapX":280,"mapY":140,"visible":true}
ITEMS
parse -X PUT $URL/schemas/Item -d '{"classLevelPermissions":{"find":{"*":true},"get":{"*":true},
"count":{},"create":{},"update":{},"delete":{},"addField":{}}}' > /dev/null
