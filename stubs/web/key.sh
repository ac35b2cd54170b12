#!/bin/sh
# Makes the stand-in web host's self-signed certificate for every name in the hosts file, again
# whenever the hosts file changes.
# The same PKCS12 file is the host's key store and the trust store given to the app's JVM.
set -e
out="$1"
hosts="$(dirname "$0")/hosts"
[ -f "$out" ] && [ "$out" -nt "$hosts" ] && exit 0
rm -f "$out"
mkdir -p "$(dirname "$out")"
san=$(grep -v '^#' "$hosts" | awk '{for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}')
keytool -genkeypair -keystore "$out" -storetype PKCS12 -storepass webhost -alias webhost \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=webhost -ext "SAN=$san,ip:127.0.0.1"
