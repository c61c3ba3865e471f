package app.pricing;

/**
 * The store's price tiers as the payment screen receives them (app.callbacks4.ProfileRequestMapper
 * kind 1 passes them on unchanged as the fourth source of its zip). Nothing in the app reads a member
 * of it yet.
 */
public final class PriceTiers {
}
