/*
 * Serializable holder of a single string id, which stays null until setId is called.
 */
package com.eldero.android.product.application.model.entity;

import java.io.Serializable;

public class BMZRAriticleEntity implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * This delegates to Object.toString, so the output shows the class name and hash, not the id.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
