/*
 * Builds query-string text for tracking hits: generic key/value parameters, order parameters and
 * per-product entries. appendOrder ends with an empty gsproducts parameter, which leaves room for
 * text from appendProduct to follow. A product entry separates its fields with ",," and each key
 * from its value with "::". joinPairs renders the custom-pair lists for both orders and products.
 */
package com.alnonia.tracker;

import android.net.Uri;
import android.util.Pair;

import java.util.ArrayList;

final class TrackerUtils {
    public static String toQueryString(
            ArrayList<Pair<String, String>> data
    ) {
        StringBuilder stringBuilder = new StringBuilder();

        // Each pair with a non-null, non-empty value becomes "&key=value", and only the value is
        // encoded, so [(a, "x y"), (b, "")] gives "&a=x%20y"; an empty list gives an empty string.
        for (Pair<String, String> pair : data) {
            if (pair.second != null && pair.second.length() != 0) {
                stringBuilder.append("&");
                stringBuilder.append(pair.first);
                stringBuilder.append("=");
                stringBuilder.append(Uri.encode(pair.second));
            }
        }

        return stringBuilder.toString();
    }

    static void appendOrder(StringBuilder stringBuilder, AlnoniaOrder alnoniaOrder) {
        stringBuilder.append("&gsorderid=");
        stringBuilder.append(Uri.encode(alnoniaOrder.h));

        stringBuilder.append("&gstotal=");
        // A positive i is used as the total as given. Otherwise the total is the sum of o times p
        // over the products in j, so 2.5×2 plus 1.0×3 gives 8.0.
        if (alnoniaOrder.i > 0) {
            stringBuilder.append(alnoniaOrder.i + "");
        } else {
            double totalAmount = 0;
            for (AlnoniaProduct product : alnoniaOrder.j) {
                totalAmount += (product.o * product.p);
            }

            stringBuilder.append(String.valueOf(totalAmount));
        }

        stringBuilder.append("&gsquan=");
        stringBuilder.append(alnoniaOrder.getQuantity());

        stringBuilder.append("&gscur=");
        stringBuilder.append(alnoniaOrder.k);

        // Order custom pairs are URL-encoded and joined as key:value;key:value, and the parameter
        // is left out when the list is null or empty.
        if (alnoniaOrder.l != null && alnoniaOrder.l.size() > 0) {
            stringBuilder.append("&ecp=");
            stringBuilder.append(joinPairs(alnoniaOrder.l, ";", ":", true));
        }

        stringBuilder.append("&gsproducts=");
    }

    static void appendProduct(StringBuilder stringBuilder, AlnoniaProduct alnoniaProduct, AlnoniaOrder alnoniaOrder) {
        stringBuilder.append("orderid::");
        stringBuilder.append(alnoniaOrder.h);

        if (alnoniaProduct.m != null && alnoniaProduct.m.length() != 0) {
            stringBuilder.append(",,name::");
            stringBuilder.append(alnoniaProduct.m);
        }

        if (alnoniaProduct.n != null && alnoniaProduct.n.length() != 0) {
            stringBuilder.append(",,sku::");
            stringBuilder.append(alnoniaProduct.n);
        }

        // Quantity, prices, category, currency and custom pairs are written only if p or o is
        // non-negative; the price is o times p, so o=4.0 and p=3 give 12.0.
        if (alnoniaProduct.p >= 0 || alnoniaProduct.o >= 0) {
            stringBuilder.append(",,quantity::");
            stringBuilder.append(alnoniaProduct.p);

            stringBuilder.append(",,unitPrice::");
            stringBuilder.append(alnoniaProduct.o);

            stringBuilder.append(",,price::");
            stringBuilder.append(alnoniaProduct.o * alnoniaProduct.p);

            if (alnoniaProduct.category != null && alnoniaProduct.category.length() != 0) {
                stringBuilder.append(",,category::");
                stringBuilder.append(alnoniaProduct.category);
            }

            stringBuilder.append(",,currency::");
            stringBuilder.append(alnoniaProduct.k);

            // Product custom pairs are joined as key:value,key:value without encoding.
            if (alnoniaProduct.q != null && alnoniaProduct.q.size() > 0) {
                stringBuilder.append(",,procp::");
                stringBuilder.append(joinPairs(alnoniaProduct.q, ",", ":", false));
            }
        }
    }

    private static String joinPairs(
            ArrayList<Pair<String, String>> pairs, String pairSplit,
            String keyValueSplit, boolean needEscape) {
        StringBuilder stringBuilder = new StringBuilder();

        // firstItem turns true once a pair has been written, so the separator goes between pairs
        // only: [(a,1),(b,2)] with ";" and ":" gives "a:1;b:2".
        boolean firstItem = false;
        for (Pair<String, String> pair : pairs) {
            if (firstItem) {
                stringBuilder.append(pairSplit);
            } else {
                firstItem = true;
            }

            if (needEscape) {

                stringBuilder.append(Uri.encode(pair.first));
                stringBuilder.append(keyValueSplit);
                stringBuilder.append(Uri.encode(pair.second));
            } else {
                stringBuilder.append(pair.first);
                stringBuilder.append(keyValueSplit);
                stringBuilder.append(pair.second);
            }
        }

        return stringBuilder.toString();
    }
}
