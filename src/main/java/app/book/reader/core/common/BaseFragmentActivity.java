package app.book.reader.core.common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that host fragments.
 */
public class BaseFragmentActivity extends AppCompatActivity {
}
