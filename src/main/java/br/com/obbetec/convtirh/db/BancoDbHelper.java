package br.com.obbetec.convtirh.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import br.com.obbetec.convtirh.model.Anotacao;
import br.com.obbetec.convtirh.model.CartaoPessoal;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 *
 *  Singleton class for the database management
 *
 */
public class BancoDbHelper extends OrmLiteSqliteOpenHelper {

    // Database Parameters
    private static final String DATABASE_NAME = "sigga";
    /**
     * Raising this number makes existing installs run onUpgrade when the database is opened.
     */
    private static final int DATABASE_VERSION = 1;

    private static BancoDbHelper mInstance = null;

    private Dao<Anotacao, Long> anotacaoDao;
    private Dao<CartaoPessoal, Long> cartaoPessoalDao;

    /**
     * Call the superclass's construtor.
     *
     * @param context
     */
    public BancoDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Singleton
     *
     * Use the application context, which will ensure that you
     * don't accidentally leak an Activity's context.
     *
     * @param context
     * @return
     */
    public static BancoDbHelper getInstance(Context context) {

        // Only the first caller's context is used; later calls return the same instance whatever
        // context they pass.
        if (mInstance == null) {
            mInstance = new BancoDbHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    // Cria as tabelas da aplicação
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // A SQLException is only printed, so the database still opens without the missing
            // table.
            TableUtils.createTableIfNotExists(connectionSource, Anotacao.class);
            TableUtils.createTableIfNotExists(connectionSource, CartaoPessoal.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    // Chamado quando a versão do banco muda; remove as tabelas antigas
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {

        try {

            // Passing true ignores errors for a table that does not exist. The tables are then
            // created again by onCreate.
            TableUtils.dropTable(connectionSource, Anotacao.class, true);
            TableUtils.dropTable(connectionSource, CartaoPessoal.class, true);
            onCreate(database, connectionSource);

        } catch (SQLException e) {
            e.printStackTrace();

        }
    }

    public Dao<Anotacao, Long> getAnotacaoDao() throws SQLException {
        // The DAO is created on first use and reused afterwards.
        if (anotacaoDao == null) {
            anotacaoDao = getDao(Anotacao.class);
        }
        return anotacaoDao;
    }

    public Dao<CartaoPessoal, Long> getCartaoPessoalDao() throws SQLException {
        if(cartaoPessoalDao == null){
            cartaoPessoalDao = getDao(CartaoPessoal.class);
        }
        return cartaoPessoalDao;
    }



    }
