package com.eltavan.game.balance;

/**
 * Balance data of a mini game, handed to the native game. No field is read in Java.
 */
public class NumberChoiceBalancing {
}
