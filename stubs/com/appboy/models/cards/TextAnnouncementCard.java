// Stand-in for the Braze (Appboy) SDK, which is not served here: com.appboy.models.cards.TextAnnouncementCard, one
// kind of the SDK's cards (see Card). Nothing is sent to Braze.
package com.appboy.models.cards;

public class TextAnnouncementCard extends Card {
}
