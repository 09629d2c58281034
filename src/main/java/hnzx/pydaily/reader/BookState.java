package hnzx.pydaily.reader;

/**
 * Page-turn state of BookLayout: READY at rest, TRACKING while the finger drags, ABOUT_TO_ANIMATE
 * and ANIMATING while a turn runs, ANIMATE_END when the turn has run out and is to be finished.
 */
public enum BookState {
	READY, TRACKING, ABOUT_TO_ANIMATE, ANIMATING, ANIMATE_END
}
