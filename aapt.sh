#!/usr/bin/env bash
# Maven runs this in generate-sources, after copying the AARs to target/aars: it unpacks their
# classes onto the classpath and compiles the app's and their resources with Debian's aapt into
# target/app.ap_ (read by Robolectric) and the R classes.
set -e
cd target
res= pkgs=
for aar in aars/*.aar; do
	d=${aar%.aar}
	rm -rf "$d" && unzip -qo "$aar" -d "$d"
	for jar in "$d"/classes.jar "$d"/libs/*.jar; do
		[ -f "$jar" ] && unzip -qo "$jar" -d classes
	done
	pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
	[ -d "$d/res" ] || continue
	res="$res -S $d/res"
	# aapt v1 rejects these forms, which newer tools accept.
	find "$d/res" -name '*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/g' \
		-e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
	-I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
	-J generated-sources/r -F app.ap_
