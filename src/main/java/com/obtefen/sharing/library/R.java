package com.obtefen.sharing.library;

public final class R {
}
