package br.com.obbetec.convtirh;

/**
 * Common parent of the screens that host fragments; it adds nothing to the project's
 * AppCompatActivity (Calligraphy context).
 */
public class BaseActivity extends AppCompatActivity {
}
