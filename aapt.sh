#!/usr/bin/env bash
# Before `mvn test`: the AARs' classes, R classes and target/app.apk.
set -e
cd "$(dirname "$0")"
mvn -q -B dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=target/aar
res=() pkgs=()
for f in target/aar/*.aar; do
  aar=${f%.aar}
  unzip -qo "$f" -d "$aar"
  unzip -qo "$aar/classes.jar" -d target/classes
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  [ -s "$aar/R.txt" ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml"))
done
mkdir -p target/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/r -F target/app.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d target/classes $(find target/r -name R.java)
