// Stand-in for the Braze (Appboy) SDK, which is not served here: com.appboy.models.cards.CaptionedImageCard, one
// kind of the SDK's cards (see Card). Nothing is sent to Braze.
package com.appboy.models.cards;

public class CaptionedImageCard extends Card {
}
