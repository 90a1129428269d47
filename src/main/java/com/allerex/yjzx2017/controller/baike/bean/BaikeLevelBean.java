/*
 * Holds two serializable option lists, versions and characteristics, each entry an id with a name.
 * Both lists start empty, and each setter replaces a null argument with a new empty list.
 */
package com.allerex.yjzx2017.controller.baike.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaikeLevelBean implements Serializable {

    public List<Version> version = new ArrayList<>();

    public List<Characteristic> characteristic = new ArrayList<>();

    public void setVersion(List<Version> version) {
        this.version = version != null ? version : new ArrayList<Version>();
    }


    public void setCharacteristic(List<Characteristic> characteristic) {

        this.characteristic = characteristic != null ? characteristic : new ArrayList<Characteristic>();
    }

    /**
     * Serializable like the outer class, so a whole BaikeLevelBean can be serialized with its
     * entries.
     */
    public static class Version implements Serializable {

        public String version_name;

        public String id;
    }

    public static class Characteristic implements Serializable {

        public String id;

        public String characteristic_name;
    }

}
