/*
 * Three scroll states: stopped, moving up and moving down.
 */
package com.galvidex;

public enum ScrollState {
    STOP, UP, DOWN
}
