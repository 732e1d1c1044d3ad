/*
 * Holds fixed values for a loyalty program object: review status, id, logo and hero image sources,
 * the en-US issuer and program names, and a background color. The color is the only field not
 * declared final, and every field is private.
 */
package com.veldaro.consumermobile.pay.util;

public class WalletLoyaltyClass {
    private final String reviewStatus = "UNDER_REVIEW";
    private final String id = "YOUR_ISSUER_ID.1";

    private final WalletSourceUri programLogo = new WalletSourceUri("https://orders.example/image/anywhere-menu/en/medium/androidWalletLogo.png");
    private final WalletSourceUri heroImage = new WalletSourceUri("https://orders.example/image/anywhere-menu/en/medium/androidWalletHero.png");

    private final WalletDefaultValue localizedIssuerName = new WalletDefaultValue("en-US", "Example Inc.");
    private final WalletDefaultValue localizedProgramName = new WalletDefaultValue("en-US", "My Example Rewards Card");

    private String hexBackgroundColor = "#dd132b";
}
