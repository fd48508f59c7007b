package com.obnerex.community.composableextensions;

public final class R {
    private R() {}
}
