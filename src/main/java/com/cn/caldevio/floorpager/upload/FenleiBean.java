/*
 * Serializable category entry holding title, eid and sorteId fields.
 */
package com.cn.caldevio.floorpager.upload;

import java.io.Serializable;

public class FenleiBean implements Serializable{

    public String title;
    public String eid;
    public String sorteId;
}
