/*
 * Checked exception type that adds nothing beyond what Exception itself provides.
 */
package unnamed;

public class InspectionException extends Exception {
}
