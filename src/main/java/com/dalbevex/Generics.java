/*
 * Wraps a list of T that callers append to and read back; Executer names it as its progress and
 * result type.
 */
package com.dalbevex;

import java.util.ArrayList;
import java.util.List;

public class Generics<T> {
    List<T> list = new ArrayList<>();

    public Generics() {
    }

    public Generics(List<T> list) {
    }

    public void add(T model) {
        list.add(model);
    }

    public List<T> get() {
        return list;
    }

}
