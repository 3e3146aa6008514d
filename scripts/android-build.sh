#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the Android libraries (AARs), compiles the
# resources with Debian's aapt into a resources apk that Robolectric reads, and makes the key pair
# and trust store through which the tests reach the stand-in servers in stubs/servers.
# Usage: scripts/android-build.sh <target dir> <trust store password>
set -euo pipefail
target=$1
password=$2
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/test-classes"
res_dirs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "${aars:?}/$name"
  unzip -qo "$aar" -d "$aars/$name"
  case $name in
    monitor|espresso-idling-resource) classes=$target/test-classes ;; # Robolectric's own, tests only
    *) classes=$target/classes ;;
  esac
  [[ -f $aars/$name/classes.jar ]] && unzip -qo "$aars/$name/classes.jar" -d "$classes"
  [[ -d $aars/$name/res ]] && res_dirs+=(-S "$aars/$name/res")
done

gen=$target/generated-sources/aapt
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I "$framework" -F "$target/resources.ap_" -J "$gen" \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.constraintlayout.widget:androidx.coordinatorlayout:androidx.core:com.google.android.material:androidx.transition:androidx.viewpager2
# The app's own R.java is committed, with these same ids pinned by res/values/public.xml.
rm "$gen/com/ttlock/nativeapp/R.java"

tls=$target/tls
if [[ ! -f $tls/trust.p12 ]]; then
  mkdir -p "$tls"
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend.example \
    -ext SAN=dns:backend.example,dns:api.example -keystore "$tls/server.p12" -storetype PKCS12 \
    -storepass "$password" -keypass "$password"
  keytool -exportcert -rfc -alias stub -keystore "$tls/server.p12" -storepass "$password" -file "$tls/server.crt"
  keytool -importcert -noprompt -alias stub -file "$tls/server.crt" -keystore "$tls/trust.p12" \
    -storetype PKCS12 -storepass "$password"
fi
