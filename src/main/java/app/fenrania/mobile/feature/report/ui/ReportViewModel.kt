/*
 * Drives a report form: it loads topics from the settings data source into state, records topic,
 * message and contact changes from UI events, and sends the collected feedback. Each event runs
 * through launchTillClear, and each change is a copy of DomainState made inside updateState.
 * Submitting needs a selected topic, a message and a contact, and returns silently if any is
 * missing. Send results toggle an in-progress flag, show a message, and on completion navigate
 * back.
 */
package app.fenrania.mobile.feature.report.ui

import app.fenrania.mobile.feature.report.api.ReportDestination
import app.banner.ui.TitledBoxAdapter
import app.transition.Action
import content.kind.ContentRef
import data.LoadState
import data.mapData
import feedback.UserFeedback
import display.MessageDisplayer
import app.text.Clause
import app.navigation.fragment.Router
import app.common.result.Result
import app.session.SendUserFeedbackAction
import data.config.DataSourceSet
import app.viewmodel.BaseViewModel

class ReportViewModel(
    private val mapper: ReportContract.ReportPresenter,
    private val settingsInteractor: DataSourceSet,
    private val configuration: ReportDestination.Configuration,
    private val router: Router,
    private val sendUserFeedbackAction: SendUserFeedbackAction,
    private val messageDisplayer: MessageDisplayer

) : BaseViewModel<ReportContract.DomainState, ReportContract.UiState, ReportContract.Event>(mapper) {

    init {
        // Observation starts at construction, so topics can arrive before any event is handled.
        observeReportContentItems()
    }

    override fun createInitialState(): ReportContract.DomainState {
        return ReportContract.DomainState()
    }

    override fun onUiEvent(event: ReportContract.Event) {
        launchTillClear {
            when (event) {
                is ReportContract.Event.TopicSelected -> {
                    toggleItem(event.topic)
                }
                is ReportContract.Event.MessageUpdated -> updateCategory(event.message)
                is ReportContract.Event.ReportSubmitClick -> submitReport()
                is ReportContract.Event.ContactUpdated -> updateSubject(event.contact)
                is ReportContract.Event.BackClick -> router.execute(Action.Back)
            }
        }
    }

    private suspend fun updateSubject(contact: String?) {
        updateState { copy(contact = contact) }
    }


    private suspend fun updateCategory(message: String?) {
        updateState { copy(message = message) }
    }

    private suspend fun toggleItem(topic: TitledBoxAdapter.TitledBoxModel) {
        updateState {
            // If topics have not loaded yet, the state is returned unchanged and the tap is
            // ignored.
            val oldContent = topics.value ?: return@updateState this
            val content = oldContent.map {
                // Selection is exclusive: tapping the second of three topics gives selected flags
                // [false, true, false].
                it.copy(selected = it.topic == topic.parcel)
            }
            copy(topics = LoadState(content = content))
        }
    }

    private fun submitReport() {
        val topics = stateValue.topics.value ?: return
        // The first selected topic is used; with none selected nothing is sent.
        val topicId = topics.firstOrNull { it.selected }?.topic?.id ?: return
        val message = stateValue.message ?: return
        val contact = stateValue.contact ?: return
        val report = UserFeedback(
            ContentRef(configuration.id, configuration.contentType),
            topicId,
            contact,
            message
        )
        collectInScope(sendUserFeedbackAction.doAction(report)) {
            updateState {
                // The flag is true only while the result is Loading; any later result clears it.
                copy(submitInProgress = it is Result.Loading)
            }
            if (it is Result.Completed) {
                // On success the presenter's toolbar text is shown as the message.
                messageDisplayer.showText(mapper.toolbar)
                router.execute(Action.Back)
            } else if (it is Result.Failure) {
                // If the error has no message, null is passed to showText.
                messageDisplayer.showText(it.error.message?.let { Clause.TextClause(it) })
            }
        }
    }

    private fun observeReportContentItems() {
        settingsInteractor.states.mapData {
            it.report.topics
        }.mapData { topics ->
            // A single available topic starts out selected
            topics.mapIndexed { index, item ->
                ReportContract.SelectableTopic(item, index == 0 && topics.size == 1)
            }
        }.collectInIoScope { topics ->
            updateState {
                // Each emission replaces the topic list, so earlier selections are not kept.
                copy(topics = topics)
            }
        }
    }

}
