package activity;

/** Module of the main component for activity-scoped bindings (the activity's resources). */
public final class ActivityModule {
}
