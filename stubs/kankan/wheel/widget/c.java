// Stand-in for the kankan wheel widget's listener of the current item (kankan.wheel.widget, names as the app calls them).
package kankan.wheel.widget;

public interface c {

    void a(int index);
}
