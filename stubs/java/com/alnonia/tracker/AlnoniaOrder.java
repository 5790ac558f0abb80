// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.tracker;

import android.util.Pair;

import java.util.ArrayList;

/** An order: id h, total i, products j, currency k, custom pairs l. */
public class AlnoniaOrder {
    String h;
    double i;
    ArrayList<AlnoniaProduct> j = new ArrayList<AlnoniaProduct>();
    String k;
    ArrayList<Pair<String, String>> l = new ArrayList<Pair<String, String>>();

    /** Sum of the products' quantities. */
    public int getQuantity() {
        int quantity = 0;
        for (AlnoniaProduct product : j) {
            quantity += product.p;
        }
        return quantity;
    }
}
