#!/bin/bash
# Stands in for the school's server host: starts PostgreSQL (Debian's package, already installed), makes the role and
# database trueguide (password trueguide) when missing and loads schema.sql and seed.sql, which resets all data.
# With --serve it then runs the stand-in server (StandInServer) in the foreground on 127.0.0.1:8642.
# Installs nothing. Run as root or as postgres.
set -euo pipefail

STUBS="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)"
PROJECT="$(dirname "$STUBS")"

as_postgres() {
  if [ "$(id -un)" = postgres ]; then "$@"; else runuser -u postgres -- "$@"; fi
}

if ! command -v pg_lsclusters >/dev/null; then
  echo "PostgreSQL is not installed (apt-get install -y postgresql)" >&2
  exit 1
fi

read -r VER NAME PORT STATUS _ < <(pg_lsclusters -h | head -n 1) || true
if [ -z "${VER:-}" ]; then
  VER="$(ls /usr/lib/postgresql | sort -V | tail -n 1)"
  NAME=main
  pg_createcluster "$VER" "$NAME"
  read -r VER NAME PORT STATUS _ < <(pg_lsclusters -h | head -n 1)
fi
if [ "$STATUS" != online ]; then
  pg_ctlcluster "$VER" "$NAME" start
fi
for _ in $(seq 1 30); do
  pg_isready -q -h 127.0.0.1 -p "$PORT" && break
  sleep 1
done
pg_isready -h 127.0.0.1 -p "$PORT"

cd /tmp
if [ "$(as_postgres psql -p "$PORT" -tAc "select 1 from pg_roles where rolname='trueguide'")" != 1 ]; then
  as_postgres psql -q -p "$PORT" -c "create role trueguide login password 'trueguide'"
fi
if [ "$(as_postgres psql -p "$PORT" -tAc "select 1 from pg_database where datname='trueguide'")" != 1 ]; then
  as_postgres psql -q -p "$PORT" -c "create database trueguide owner trueguide"
fi

export PGPASSWORD=trueguide
for f in schema.sql seed.sql; do
  psql -q -X -v ON_ERROR_STOP=1 -h 127.0.0.1 -p "$PORT" -U trueguide -d trueguide -f "$STUBS/$f" >/dev/null
done
echo "PostgreSQL $VER/$NAME on port $PORT: database trueguide loaded with schema.sql and seed.sql"

if [ "${1:-}" = --serve ]; then
  cd "$PROJECT"
  exec mvn -q test-compile org.codehaus.mojo:exec-maven-plugin:3.1.0:java -Dexec.classpathScope=test -Dexec.mainClass=standin.StandInServer \
    -Dtg.pg.url="jdbc:postgresql://127.0.0.1:$PORT/trueguide" -Dtg.stubs.dir="$STUBS"
fi
