// Stand-in for CardStackView 1.x's SwipeDirection (com.yuyakaido.android.cardstackview), which no registry
// serves: the directions a card is swiped away in.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left, Right, Bottom
}
