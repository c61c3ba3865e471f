package status;

/**
 * The status the content server reports for one service, as a service status screen shows it
 * (ServiceStatusViewModel.status; ActionCallback kind 6 posts it when it arrives for the view
 * model's current service).
 */
public class ServiceStatus {
}
