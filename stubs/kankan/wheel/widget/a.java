// Stand-in for the kankan wheel widget's item adapter (kankan.wheel.widget, names as the app calls them): b() is the item count, a(index, convertView) the item's view.
package kankan.wheel.widget;

import android.view.View;

public abstract class a {

    public abstract int b();

    public abstract View a(int index, View convertView);
}
