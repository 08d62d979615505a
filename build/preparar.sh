#!/usr/bin/env bash
# Run by Maven in generate-sources: R and the resource package from Debian's aapt, the AARs'
# classes on the class path, Robolectric's test_config.properties, and the key pair of the
# game's server stand-in (stubs/servidor), made here and never committed.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/generated-sources/aapt $T/classes $T/aar-test $T/test-classes/com/android/tools
# the resources of the AARs SwipeRefreshLayout inflates with, and their R classes with the app's ids
rm -rf $T/aar-res && mkdir -p $T/aar-res/swiperefreshlayout $T/aar-res/core
for a in swiperefreshlayout core; do (cd $T/aar-res/$a && jar xf ../../aar/$a-*.aar res); done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/aapt -M src/main/AndroidManifest.xml \
	-S src/main/res -S $T/aar-res/swiperefreshlayout/res -S $T/aar-res/core/res --extra-packages androidx.swiperefreshlayout:androidx.core \
	-A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F $T/trucoargentino.ap_
for a in $T/aar/*.aar; do
	case "$(basename "$a")" in monitor-*|espresso-*) dest=$T/aar-test ;; *) dest=$T/classes ;; esac
	rm -rf $T/aar-tmp && mkdir $T/aar-tmp
	(cd $T/aar-tmp && jar xf "../../$a" classes.jar && cd "../../$dest" && jar xf ../aar-tmp/classes.jar)
	rm -rf "$dest/META-INF"
done
rm -rf $T/aar-tmp
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/trucoargentino.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.alronia.trucoargentino
PROPS
if [ ! -f $T/confianza.jks ]; then
	san=$(awk '/^127/ {printf "%sdns:%s", (n++ ? "," : ""), $2}' stubs/hosts)
	keytool -genkeypair -alias servidor -keyalg RSA -keysize 2048 -validity 3650 -dname CN=servidor \
		-ext "SAN=$san" -keystore $T/servidor.jks -storepass truco123 -keypass truco123 -noprompt
	keytool -exportcert -alias servidor -keystore $T/servidor.jks -storepass truco123 -file $T/servidor.cer
	keytool -importcert -alias servidor -file $T/servidor.cer -keystore $T/confianza.jks -storepass truco123 -noprompt
fi
