/*
 * Three selection events from the school picker, each carrying the school name.
 */
package listeners;

/**
 * Told of the school picker's choice, by school name.
 */
public interface AppClickListener {
    void onSchoolChosen(String s);

    void onSchoolRemoved(String s);

    void onSchoolUpdated(String s);
}
