/*
 * Shows a fixed informational page. The fragment inflates fragment_home through the base class's
 * initialize, looks up one TextView and fills it with a long Portuguese HTML text about an event.
 * Html.fromHtml turns the markup into styled text, so entity escapes become accented letters and
 * quotes, and each br tag becomes a line break. Nothing is loaded at run time, and the only state
 * kept is the view reference.
 */
package br.com.obbetec.convtirh.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.obbetec.convtirh.R;

/**
 * Adds only view setup to FramentBase; onCreateView is the only method it overrides.
 */
public class HomeFragment extends FramentBase {

    /**
     * Set once per view creation to the view found by id textEx in the inflated layout.
     */
    private TextView textoExperience;


    /**
     * Calls initialize first because the lookup below reads rootView, which that call must set.
     * The text is applied on every view creation, so a recreated view gets it again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initialize(inflater,container,savedInstanceState,R.layout.fragment_home);
        // If fragment_home has no view with id textEx, the lookup returns null and the setText
        // call below throws.
        textoExperience= (TextView)rootView.findViewById(R.id.textEx);
        // The markup escapes accented characters and typographic quotes as HTML entities and
        // places br tags at fixed points, so these forced breaks come on top of the TextView's
        // normal wrapping to the screen width.
        textoExperience.setText(Html.fromHtml("<p>Em 1984, o ent&atilde;o presidente da Sucesu Minas Carlos Alberto Silveira percebeu a<br />necessidade de uma integra&ccedil;&atilde;o e promo&ccedil;&atilde;o ainda maior no setor de Tecnologia da Informa&ccedil;&atilde;o e<br />Comunica&ccedil;&atilde;o de Minas. Silveira, que j&aacute; constatava o potencial do estado para a &aacute;rea, notou que<br />um evento que unisse um p&uacute;blico seleto de membros do setor de tecnologia, seria um fomento<br />para alavancar a &aacute;rea.<br />A Sucesu Minas que j&aacute; era pioneira em eventos de Tecnologia da Informa&ccedil;&atilde;o delineou todos<br />os impactos e proveitos de como seria lan&ccedil;ar um evento t&atilde;o grande e audacioso. Depois de<br />muito planejamento e proje&ccedil;&atilde;o, a equipe e as diretorias da entidade j&aacute; estavam engajadas em<br />promover um evento com maior emin&ecirc;ncia e inova&ccedil;&atilde;o, que promovesse neg&oacute;cios e networking<br />aos envolvidos.<br />A proposta de fazer do evento um grande marco no setor de tecnologia da informa&ccedil;&atilde;o do<br />estado, deveria acima de tudo aproximar e integrar os participantes, mostrando que juntos era<br />poss&iacute;vel fazer de Minas Gerais um polo da tecnologia.<br />Depois do primeiro INFORUSO, o setor de tecnologia em Minas Gerais nunca mais foi o<br />mesmo. Inicialmente O INFORUSO aconteceu em formato de exposi&ccedil;&atilde;o, o que facilitava a<br />integra&ccedil;&atilde;o e aproxima&ccedil;&atilde;o dos participantes. Atualmente &eacute; o maior evento de tecnologia do<br />estado que acontece anualmente, colocando Minas Gerais em evidencia no cen&aacute;rio tecnol&oacute;gico<br />do pa&iacute;s.<br />Para discutir as tend&ecirc;ncias e novidades desse setor, a Sucesu Minas promover&aacute; a 31&ordf; edi&ccedil;&atilde;o<br />do INFORUSO, no dia 20 de outubro, no Teatro Bradesco &ndash; Minas T&ecirc;nis Clube.<br />O evento discutir&aacute; a &ldquo;Computa&ccedil;&atilde;o Ub&iacute;qua&rdquo;, com sua repercuss&atilde;o e onipresen&ccedil;a na<br />sociedade em todos os contextos e lugares.<br />O Presidente Executivo da Sucesu Minas Ricardo Fontana explica que o Inforuso &eacute; um<br />marco para o setor de TI mineiro. &ldquo;As informa&ccedil;&otilde;es mudam rapidamente e &eacute; fundamental discutir<br />o que h&aacute; de novo e trocar experi&ecirc;ncias com pessoas de diversas &aacute;reas. Tamb&eacute;m &eacute; uma &oacute;tima<br />oportunidade de networking, pois os principais nomes estar&atilde;o presentes no evento,<br />compartilhando ideias e debatendo o mercado de TI&rdquo;, avalia.<br />Participaram nos anos anteriores grandes expoentes nacionais e internacionais, entre eles<br />Paschoal Rossetti e Kip Garland/Funda&ccedil;&atilde;o Dom Cabral; Gil Giardelli; Marcelo Bechara/Anatel;<br />Cesar Veloso e M&aacute;rcio Krug/Gartner Brasil; Nicola Zagari/Editora Abril; Alessandro Leal/GOOGLE<br />Brasil; Gustavo Caetano/Samba Tech; Louis Burlamaqui; Matt Drinkwater/Twitter; Jeanne<br />Holm/NASA; Vicente Fox Quesada/Ex-presidente do M&eacute;xico; Constantino Junior/Fundador da<br />GOL; Astronauta Hans; Professor Nuno Cobra; Miriam Leit&atilde;o; Hans Donner; Pedro Bial; Lillian<br />Witter Fibe e Marcelo Madureira.<br />Nesta edi&ccedil;&atilde;o, teremos os temas &ldquo;Uberiza&ccedil;&atilde;o&rdquo; e &ldquo;Computa&ccedil;&atilde;o Ub&iacute;qua&rdquo; com preletores<br />nacionais e internacionais. A programa&ccedil;&atilde;o inclui ainda o INFORUSO Experience &ndash; Uma entrega<br />especial e inovadora para os patrocinadores, e o tradicional Pr&ecirc;mio Sucesu Minas: &ldquo;O pr&ecirc;mio &eacute;<br />uma forma de reconhecer profissionais empresas que fazem a diferen&ccedil;a no mercado de<br />tecnologia da informa&ccedil;&atilde;o, contribuindo para a continuidade da inova&ccedil;&atilde;o e competitividade. Os<br />pr&oacute;prios CIOs podem ser inscrever para concorrerem em suas categorias.&rdquo;, destaca Fontana.<br />A 31&ordf; edi&ccedil;&atilde;o do INFORUSO acontecer&aacute; no Teatro Bradesco, no Minas T&ecirc;nis Clube. O evento<br />&eacute; exclusivo para convidados.<br /></p>"));
        return rootView;
    }


}
