package com.welriza.tile.ui;

public class GameProblemLayout {
}
