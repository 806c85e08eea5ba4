/*
 * A category entry with an int id, a name and a pic string.
 */
package com.branetra.shangmenguser.model;

import java.io.Serializable;

public class TypeModel  implements Serializable{

    public int id;
    public String cat_name;
    public String pic;
}
