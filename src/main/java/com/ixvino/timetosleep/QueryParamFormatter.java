/*
 * Turns one query parameter name into "name=value", looking the value up on the stored Uri, for
 * the joinToString call in MainActivity's debug log.
 */
package com.ixvino.timetosleep;

import android.net.Uri;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class QueryParamFormatter extends Lambda<CharSequence> implements Function1<String, CharSequence> {
    public final Uri uri;

    public QueryParamFormatter(Uri uri) {
        super(1);
        this.uri = uri;
    }

    @Override
    public final @NotNull CharSequence invoke(String it) {
        return it + "=" + this.uri.getQueryParameter(it);
    }
}
