package com.lansatix.layout;

//Data holder of layout data
public class LayoutSize
{
    //Can use hint to specify the align type
    public static final int CENTER = -1;
    public static final int TAIL = -2;
    public static final int HEAD = -3;

    //The data for current screen
    private Data _currentData;

    /**
     * left/top hold either pixels or one of the negative hints CENTER, TAIL or HEAD. A parent size
     * of -1 means "use the screen size".
     */
    static public class Data
    {
        //In which screen the data is
        private Screen _screen;
        //Screen Left and screen top
        private int _left;
        private int _top;
        //The width and height of layout or image
        private int _width;
        private int _height;
        //The data for mapping to a screen with diff width/height
        private float _parentHeight;
        private float _parentWidth;

        public Data(Screen screen, int left, int top,
                    int width, int height, int parentWidth, int parentHeight)
        {
            _screen = screen;
            _left = left;
            _top = top;
            _width = width;
            _height = height;

            _parentHeight = parentHeight;
            _parentWidth = parentWidth;
        }

        public Data(Screen screen, int left, int top,
                    int width, int height)
        {
            this(screen, left, top, width, height, -1, -1);
        }

        //Scales the seed data onto another screen
        public Data(Screen toScreen, Data d)
        {
            _screen = toScreen;
            
            float scaleX = _screen.getWidth() * 1.0f / d._screen.getWidth();
        	float scaleY = _screen.getHeight() * 1.0f / d._screen.getHeight();
            float scale = Math.min(scaleX, scaleY);//Only use the min factor to avoid element be stretch too much
            _width = (int)(d._width * scale);
            _height = (int)(d._height * scale);
            
            // A -1 parent scales to -0.6, which stays negative, so the screen fallback below still
            // applies.
            _parentWidth = d._parentWidth * scale;
            _parentHeight = d._parentHeight * scale;

            if (d._left < 0)
            {
                _left = d._left;
            }
            else
            {
                float newParentWidth = (_parentWidth < 0)? toScreen.getWidth():_parentWidth;
                float oriParentWidth = (d._parentWidth < 0)? d._screen.getWidth(): d._parentWidth;
                // Left keeps its fraction of the free space. Left 32 and width 66 on 480 is
                // 32/414; times (320-39) that gives 21. With left 0 and a full-width element this
                // is 0/0, and NaN casts to 0.
                _left = (int)(d._left / (oriParentWidth - d._width ) * (newParentWidth - _width));
            }

            if (d._top < 0)
            {
                _top = d._top;
            }
            else
            {
                float newParentHeight = (_parentHeight < 0) ? toScreen.getHeight() : _parentHeight;
                float oriParentHeight = (d._parentHeight < 0) ? d._screen.getHeight() : d._parentHeight;
                _top = (int)(d._top/(oriParentHeight - d._height) * (newParentHeight - _height));
            }
        }
    }

    //Init
    public LayoutSize(Data standardData)
    {
        //should in standard data, & standard data must be defined in one of screen
        _currentData = new Data(Screen.CURRENT_SCREEN, standardData);
    }

    //Init
    public LayoutSize(Data... datas)
    {
        //should in standard data, & standard data must be defined in one of screen
        for (Data d : datas)
        {
            // Picks the data whose screen equals CURRENT_SCREEN, with no scaling, unlike the
            // single-Data constructor, which always rescales.
            if (d._screen.equals(Screen.CURRENT_SCREEN))
            {
                _currentData = d;
                return;
            }
        }

        // Thrown when no entry belongs to the current screen.
        throw new RuntimeException("Can't find the matched layout data");
    }

    public static LayoutSize getFullSize()
    {
        Screen scr = Screen.CURRENT_SCREEN;
        return new LayoutSize(new Data(
                scr, 0, 0, scr.getWidth(), scr.getHeight()));
    }

    /**
     * Hints are resolved against the screen width, not the parent width. For example, CENTER with
     * width 193 on 480 gives 143.
     */
    public int getLeft()
    {
        int left = 0;
        int parentWidth = _currentData._screen.getWidth();

        switch (_currentData._left)
        {
            case HEAD:
                left = 0;
                break;

            case CENTER:
                left = (parentWidth - _currentData._width) / 2;
                break;

            case TAIL:
                left = parentWidth - _currentData._width;
                break;

            default:
                left = _currentData._left;
        }

        return left;
    }

    /**
     * Same rule as getLeft, vertically.
     */
    public int getTop()
    {
        int top = 0;
        int parentHeight = _currentData._screen.getHeight();

        switch (_currentData._top)
        {
            case HEAD:
                top = 0;
                break;

            case CENTER:
                top = (parentHeight - _currentData._height) / 2;
                break;

            case TAIL:
                top = parentHeight - _currentData._height;
                break;

            default:
                top = _currentData._top;
        }

        return top;
    }

    public int getWidth()
    {
        return _currentData._width;
    }

    public int getHeight()
    {
        return _currentData._height;
    }
}
