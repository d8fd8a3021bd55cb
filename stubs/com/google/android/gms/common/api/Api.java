// Stand-in for Google Play services' API token (play-services-base), which names an API that a
// GoogleApiClient connects to. Here the client connects to the stand-ins, so the token carries nothing.
package com.google.android.gms.common.api;

public final class Api {
}
