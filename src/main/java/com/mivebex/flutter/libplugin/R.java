package com.mivebex.flutter.libplugin;

public final class R {}
