/*
 * Stand-in for the ads SDK's mediation request handed to a custom event; see README (stubs/).
 */
package com.google.ads.mediation;

public class MediationAdRequest {
}
