/*
 * Holds one category name, set once through the constructor.
 */
package com.privavan.aimian.user.bean;

public class FruitCategory {
    public String name;

    public FruitCategory(String name) {
        this.name = name;
    }

}
