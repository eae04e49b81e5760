package com.raldalin.i8birdies;

public class MyIntentExtra {
}
