package com.talrera.util;

/**
 * Target of PrivateUtil.main: a class with private methods to call by reflection.
 */
public class B {

    private void printlnA(String s) {
        System.out.println("printlnA: " + s);
    }

    private void printlnB() {
        System.out.println("printlnB");
    }
}
