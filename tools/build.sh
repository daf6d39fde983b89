#!/usr/bin/env bash
# Builds the app and runs its tests: installs aapt and the framework resources, fetches and
# unpacks the AARs (tools/aars.txt), links the resources with aapt (R classes, the resource
# package Robolectric loads), copies the sources that build (all but tools/excluded.txt), then
# runs Maven. `tools/build.sh test` (the default) runs the tests; other arguments go to Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi

# 1. The AARs, flat, each unpacked; their classes in one jar (test-only ones in another).
mkdir -p $T
if [ ! -f $T/aars.stamp ] || [ tools/aars.txt -nt $T/aars.stamp ]; then
  rm -rf $T/aars $T/unpacked && mkdir -p $T/unpacked
  {
    echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
    echo '<groupId>local</groupId><artifactId>aars</artifactId><version>1</version><packaging>pom</packaging><dependencies>'
    grep -v '^#' tools/aars.txt | grep . | while IFS=: read -r g a v; do
      echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type>"
      echo '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
    done
    echo '</dependencies></project>'
  } > $T/aars-pom.xml
  mvn -q -B -f $T/aars-pom.xml dependency:copy-dependencies -DoutputDirectory="$PWD/$T/aars"
  for f in $T/aars/*.aar; do
    d=$T/unpacked/$(basename "$f" .aar); mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  done
  # Debian's aapt links against API 29: drop what names newer framework attributes; aapt1 reads
  # no <id> tag, and refuses the formats that constraintlayout gives to android: attributes.
  sed -i '/name="android:lStar"/d' $T/unpacked/core-*/res/values/values.xml
  find $T/unpacked -path '*/res/values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]*)"/>|<item name="\1" type="id"/>|g' {} +
  sed -i -E 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' $T/unpacked/constraintlayout-*/res/values/values.xml
  for kind in main test; do
    rm -rf $T/classes-$kind && mkdir -p $T/classes-$kind
    for d in $T/unpacked/*; do
      case "$(basename "$d")" in monitor-*) [ $kind = test ] || continue ;; *) [ $kind = main ] || continue ;; esac
      [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes-$kind
    done
    # Kotlin finds top-level functions through META-INF/*.kotlin_module: keep those.
    rm -f $T/classes-$kind/META-INF/MANIFEST.MF $T/classes-$kind/META-INF/*.SF $T/classes-$kind/META-INF/*.RSA
    (cd $T/classes-$kind && jar cf ../aar-$kind.jar .)
  done
  touch $T/aars.stamp
fi

# 2. Resources: R for the app and each AAR's package, and the resource package for Robolectric.
rm -rf $T/r $T/assets && mkdir -p $T/r $T/assets
RES=(-S src/main/res)
PKGS=(app.resources app.chat3 sdk)  # the code also reads R through these packages
for d in $T/unpacked/*; do
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && PKGS+=("$p")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES[@]}" -A $T/assets -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J $T/r -F $T/resources.ap_

# BuildConfig, as Android's build writes it; FLAVOR (store and environment) comes from $FLAVOR.
mkdir -p $T/r/com/zenkafinance/microloans
cat > $T/r/com/zenkafinance/microloans/BuildConfig.java <<J
package com.zenkafinance.microloans;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.zenkafinance.microloans";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "${FLAVOR:-prod}";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
J

# 3. The sources that build: all but those kept out for now (tools/excluded.txt).
rm -rf $T/src && cp -rp src/main/java $T/src
sed -e '/^#/d' -e '/^$/d' tools/excluded.txt | cut -d' ' -f1 | while read -r f; do rm -rf $T/src/${f#src/main/java/}; done

# 4. Robolectric reads the linked resources and manifest as Android's Gradle plugin hands them over.
mkdir -p $T/test-config/com/android/tools
cat > $T/test-config/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zenkafinance.microloans
P

mvn -B "${@:-test}"
