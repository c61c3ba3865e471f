package subscriptions

/** Source of the service's subscription offers; its XML answer is mapped to Subscription objects. */
class SubscriptionsRepository
