#!/usr/bin/env bash
# Instala MariaDB (paquetes de Debian) si falta, la arranca y crea la base de datos, su usuario
# (de src/main/resources/configuracion.properties) y el esquema con el usuario inicial.
set -euo pipefail
cd "$(dirname "$0")/.."
propiedad() { sed -n "s/^$1=//p" src/main/resources/configuracion.properties; }
SID=$(propiedad sid); USUARIO=$(propiedad usuario); PASS=$(propiedad pass)

if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mysqladmin ping --silent 2>/dev/null; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (mysqld_safe >/dev/null 2>&1 &)
  for i in $(seq 1 60); do mysqladmin ping --silent 2>/dev/null && break; sleep 1; done
fi
mysql -u root <<SQL
CREATE DATABASE IF NOT EXISTS \`$SID\`;
CREATE USER IF NOT EXISTS '$USUARIO'@'localhost' IDENTIFIED BY '$PASS';
CREATE USER IF NOT EXISTS '$USUARIO'@'127.0.0.1' IDENTIFIED BY '$PASS';
GRANT ALL ON \`$SID\`.* TO '$USUARIO'@'localhost';
GRANT ALL ON \`$SID\`.* TO '$USUARIO'@'127.0.0.1';
SQL
mysql -u root "$SID" < src/main/sql/esquema.sql
echo "MariaDB lista: base de datos $SID"
