package gifts;

import java.util.List;

/**
 * A list of gift campaigns as the gifts request answers it (ResponseMapper2's default kind), with the
 * app configuration's gift setting in force when the list was mapped.
 */
public class GiftCollection {

    public final List<Gift> gifts;

    /** AppConfig.giftSettings.value at mapping time. */
    public String settingValue;

    public GiftCollection(List<Gift> gifts) {
        this.gifts = gifts;
    }
}
