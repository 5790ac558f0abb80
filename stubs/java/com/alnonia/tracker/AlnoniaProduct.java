// Stand-in for the analytics SDK (com.alnonia), which is not served: nothing is sent anywhere.
package com.alnonia.tracker;

import android.util.Pair;

import java.util.ArrayList;

/** One product of an order: name m, sku n, unit price o, quantity p, currency k, custom pairs q. */
public class AlnoniaProduct {
    String m;
    String n;
    double o;
    int p;
    String category;
    String k;
    ArrayList<Pair<String, String>> q = new ArrayList<Pair<String, String>>();
}
