/*
 * Holds a category's id and name. The count is set separately after construction and stays 0 until
 * setCount is called.
 */
package com.daltemex.daltemex.model;

public class Category {
    private int id;
    private String name;
    private int count;

    public Category(int categoryId, String categoryName) {
        id = categoryId;
        name = categoryName;
    }

    public int getId() {
        return id;
    }

    public void setCount(int count){
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
