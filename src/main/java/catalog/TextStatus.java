/*
 * Reports the status field as its status, so isOk checks that field's text.
 */
package catalog;

public class TextStatus extends StatusResponse {
    @Override
    public String getStatus() {
        return status;
    }
}
